/*
 * Holds a limit and an offset for paged list requests.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class BasePagerRequest(
    val limit: Int,
    val offset: Int
)
