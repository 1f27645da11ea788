/*
 * Mutable holder for pillar code, goal code and milestone number.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class GoalRequest(
    var pillarCode: String? = "",
    var goalCode: String? = "",
    var mileStone: Int? = 0
    )
