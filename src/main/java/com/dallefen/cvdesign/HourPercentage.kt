/*
 * Pairs an integer hour with a Double percentage, and checks neither value's range.
 */
package com.dallefen.cvdesign

data class HourPercentage(
    val hour:Int,
    val percentage:Double
)
