/*
 * Mutable holder of dates, milestone, status, user goal code, icon URL and daily summaries, each
 * defaulting to empty or zero.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class GoalSegment(
     var dailySummary: List<DailySummary>? = listOf(),
     var endDate: String? = "",
     var milestone: Int? = 0,
     var startDate: String? = "",
     var status: Int? = 0,
     var userGoalCode: String? = "",
 var goalIconUrl: String? = "")
