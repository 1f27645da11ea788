/*
 * Immutable data class that pairs a TimeType with two Long values.
 */
package com.dallefen.mindfulnesslibrary.util

data class TimeResult(
    val type: TimeType,
    val first: Long,
    val second: Long
)
