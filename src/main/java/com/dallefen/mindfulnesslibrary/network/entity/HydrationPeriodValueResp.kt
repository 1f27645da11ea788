/*
 * One key and integer value pair, both nullable and defaulting to null.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class HydrationPeriodValueResp(
    val key: String? = null,
    val value: Int? = null
)
