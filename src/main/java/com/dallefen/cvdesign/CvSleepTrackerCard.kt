/*
 * Groups an Int image id with values and details strings.
 */
package com.dallefen.cvdesign

data class CvSleepTrackerCard(
    val image: Int,
    val values: String,
    val details: String
)
