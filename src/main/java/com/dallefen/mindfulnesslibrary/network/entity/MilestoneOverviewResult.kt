/*
 * Data class grouping a goal's name, icon and code with milestone position, remaining days,
 * progress fraction and earned-versus-total points and tasks; rewardsEnabled may be null despite
 * defaulting to 0.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class MilestoneOverviewResult(
    val goalName: String,
    val pillarName: String,
    val currentMilestone: Int,
    val totalMilestone: Int,
    val remainDays: Int,
    val goalProgress: Float,
    val totalMilestonePoint: Int,
    val earnedMilestonePoint: Int,
    val totalGoalPoint: Int,
    val earnedGoalPoint: Int,
    val totalTask: Int,
    val completedTask: Int,
    val userGoalCode: String,
    val goalIcon: String,
    val rewardsEnabled: Int? = 0
)
