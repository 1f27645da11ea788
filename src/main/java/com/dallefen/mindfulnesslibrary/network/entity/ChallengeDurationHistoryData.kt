/*
 * Holds one challenge period's completed and uncompleted task lists and counts; all fields are
 * mutable and default to empty or zero.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class ChallengeDurationHistoryData(
    var completedTaskDetails: List<CompletedTasksBean> = listOf(),
    var completedTasks: Int=0,
    var endTime: String="",
    var starTime: String="",
    var unCompletedTaskDetails: List<CompletedTasksBean> = listOf(),
    var unCompletedTasks: Int=0
)
