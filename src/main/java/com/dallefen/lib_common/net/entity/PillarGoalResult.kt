/*
 * Holds a goal's milestone and task counts, names, status and reward fields, plus a progress entry
 * per task.
 */
package com.dallefen.lib_common.net.entity

data class PillarGoalResult(
    val currentMilestone: Int,
    val totalMilestone: Int,
    val totalTask: Int,
    val completedTask: Int,
    val taskProgress: List<TaskProgress>,
    val pillarName: String,
    val goalName: String,
    val goalIcon: String,
    val code: String,
    val goalStatus: Int,
    val rewards: String,
    val rewardsKey: String,
    val rewardsEnabled: Int? = 0,
) {

    /**
     * One entry of taskProgress, made of a float progress and an integer status.
     */
    data class TaskProgress(
        val progress: Float,
        val status: Int
    )
}
