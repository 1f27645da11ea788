/*
 * Pairs a numeric value with its unit, and either one may be null.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class Weight(
    val unit: String?,
    val value: Double?
)
