/*
 * Pairs an integer interval with a floating-point timestamp as one immutable record.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class Rri(
    val interval: Int,
    val timestamp: Double
)
