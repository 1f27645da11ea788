/*
 * Date range held as strings, with a list of Stag entries that is empty by default.
 */
package com.dallefen.cvdesign

data class GlanceData(
    val startDate:String,
    val endDate:String,
    val sleepStages:List<Stag> = emptyList()
)
