/*
 * Read-only result of a pillar's milestone and task counts, per-task progress and display text.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class PillarGoalResult(
    val currentMilestone: Int,
    val totalMilestone: Int,
    val totalTask: Int,
    val completedTask: Int,
    val taskProgress: List<TaskProgress>,
    val pillarName: String,
    val pillarDesc: String,
    val pillarIcon: String
) {
    /**
     * One task's progress as a float with an integer status.
     */
    data class TaskProgress(val progress: Float, val status: Int)
}
