/*
 * Mutable summary of one pillar's task counts and user tasks; every field is nullable and
 * defaults.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class TodayTaskResult(
    var pillarName: String? = "",
    var pillarCode: String? = "",
    var totalTask: Int? = 0,
    var unCompleteTask: Int? = 0,
    var userTasks: List<UserTask> ? = emptyList()
)
