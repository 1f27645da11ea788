/*
 * Holds a nullable list of SelectGoalData that defaults to an empty list.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class SelectGoal(
    var goals: List<SelectGoalData>? = listOf()
)
