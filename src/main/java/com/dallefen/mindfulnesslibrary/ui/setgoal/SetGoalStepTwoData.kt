/*
 * Data class pairing icon, text and code strings with a required recommended flag, compared by all
 * four fields.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal

data class SetGoalStepTwoData(
    val icon: String,
    val content: String,
    val code: String,
    val isRecommended: Boolean
)
