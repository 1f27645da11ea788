/*
 * Mutable data holder for one pillar's goal, view codes and progress summaries.
 */
package com.dallefen.mindfulnesslibrary.network.entity

/**
 * Properties are nullable but default to empty strings or new summary objects.
 */
data class Pillar (
    var goalIconUrl: String? = "",
    var goalTitle: String? = "",
    var mileStoneSummary: MileStoneSummary? = MileStoneSummary(),
    var pillarCode: String? = "",
    var pillarViewCode: String? = "",
    var pillarViewTitle: String? = "",
    var todayTaskSummary: TodayTaskSummary? = TodayTaskSummary()
)
