/*
 * Wraps a single non-null status string and nothing else.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class StatusFinish(
    val status: String
)
