package com.dallefen.mindfulnesslibrary.network.entity

/**
 * The dates that have a report, as the server lists them.
 */
data class SleepReportDate(
    val data: List<String>
)
