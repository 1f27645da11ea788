/*
 * Holds one goal-day cell: display name, matching code, and status type.
 */
package com.dallefen.mindfulnesslibrary.designsystem

data class DateForGaolsItem(
    val name: String,
    val code: String,
    val type: DateForGoals.Type
)
