/*
 * Wraps a list of hub goals, empty by default.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class HubGoalInfo(var data: List<HubGoal> = arrayListOf())
