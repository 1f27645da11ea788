/*
 * Immutable value pairing a sleep Duration with its LocalDateTime.
 */
package com.dallefen.activitytracking.entity

import java.time.Duration
import java.time.LocalDateTime

data class SleepDayRecordData(
    val duration: Duration,
    val today: LocalDateTime
)
