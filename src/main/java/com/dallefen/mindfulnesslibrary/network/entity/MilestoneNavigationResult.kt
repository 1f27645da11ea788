/*
 * Records the current milestone index, the milestone total and a completion flag.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class MilestoneNavigationResult(
    val currentMilestone: Int,
    val totalMilestone: Int,
    val completed: Boolean
)
