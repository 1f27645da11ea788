/*
 * Holds a list of date strings and a nullable goal code, both defaulting to empty values.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class ClaimReward(var dates: List<String> = emptyList(), var userGoalCode: String? = "")
