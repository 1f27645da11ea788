/*
 * Bundles a Recommend with the list of sleep reports returned together.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class SleepReportWrap(
    val recommend: Recommend,
    val sleepReportStats: List<SleepReportBean>
)
