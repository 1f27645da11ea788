/*
 * Total exercise duration for the local day starting at today.
 */
package com.dallefen.activitytracking.entity

import java.time.Duration
import java.time.LocalDateTime

data class ExerciseData(
    val duration: Duration,
    val today: LocalDateTime
)
