/*
 * Immutable value pairing a Long step total with its LocalDateTime.
 */
package com.dallefen.activitytracking.entity

import java.time.LocalDateTime

data class StepDayRecordData(
    val total: Long,
    val today: LocalDateTime
)
