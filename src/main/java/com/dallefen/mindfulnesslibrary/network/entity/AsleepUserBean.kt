/*
 * Holds per-user sleep data: the latest report and weekly summary may be absent, but
 * unlockWeeklyCount must be given.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class AsleepUserBean(
    val latestReport: LatestReport? = null,
    val weeklySummary: WeeklySummary? = null,
    val unlockWeeklyCount: Int
) {
    /**
     * Times stay strings here, while duration is an integer.
     */
    data class LatestReport(
        val bedTime: String,
        val sessionId: String,
        val sleepDuration: Int,
        val wakeUpTime: String
    )

    data class WeeklySummary(
        val avgBedTime: String,
        val avgSleepDuration: Int,
        val avgWakeUpTime: String
    )
}
