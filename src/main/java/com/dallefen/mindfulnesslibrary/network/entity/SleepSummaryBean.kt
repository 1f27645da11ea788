/*
 * Pairs a required Recommend with a sleep report that may be null.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class SleepSummaryBean(
    val recommend: Recommend,
    val sleepSummary: SleepReportBean?
)
