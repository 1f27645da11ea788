/*
 * Holds a step-data summary whose properties are all mutable and nullable. Absent JSON keys keep
 * the 0 or empty defaults.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class ActivityDuration(
    var average: Int? = 0,
    var data: List<StepsData>? = emptyList(),
    var maxValue: Int? = 0,
    var ordinate: Int? = 0
)
