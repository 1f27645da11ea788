/*
 * Data class bundling one milestone's task counts, status, per-day entries and its position among
 * all milestones.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class MilestoneInfoResult(
    val totalTask: Int,
    val completedTask: Int,
    val mileStoneStatus: Int,
    val earned: String?,
    val startIn: String?,
    val days: List<DayBean>,
    val currentMilestone: Int,
    val totalMilestone: Int,
    val rewardsEnabled: Int? = 0
)
