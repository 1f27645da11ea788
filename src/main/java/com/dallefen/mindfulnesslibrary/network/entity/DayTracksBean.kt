/*
 * Holds one day's task tracking: completed and total task counts, ongoing and listed task infos,
 * and a status code.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class DayTracksBean(
    var completedTasks: Int? = null,
    var ongoingTaskInfos: List<OngoingTaskInfosBean> = emptyList(),
    var status: Int = 0,
    var taskInfos: List<TaskInfosBean> = emptyList(),
    var totalTasks: Int? = null
)
