/*
 * Holds one day's task counts, progress and status, with every field defaulted so it can be built
 * without arguments.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class TodayTaskSummary(
    var completedTasks: Int? = 0,
    var day: String? = "",
    var progress: Int? = 0,
    var status: Int? = 0,
    var totalTasks: Int? = 0
)
