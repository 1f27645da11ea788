/*
 * Step series holding a list of StepsData plus average, maxValue and ordinate; every field is
 * nullable, defaulting to zero or an empty list.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class Steps(
    var average: Int? = 0,
    var data: List<StepsData>? = emptyList(),
    var maxValue: Int? = 0,
    var ordinate: Int? = 0
)
