/*
 * Data class grouping icon, text, description and code strings; url is optional and defaults to
 * null.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal

data class SetGoalStepOneData(
    val icon: String,
    val content: String,
    val desc: String,
    val code: String,
    val url: String? = null,
)
