/*
 * Groups a SelectGoal and a SelectMileStone, each defaulting to a new instance with an empty list.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class SelectGoalResult(
    var selectGoal: SelectGoal? = SelectGoal(),
    var selectMileStone: SelectMileStone? = SelectMileStone()
)
