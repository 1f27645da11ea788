/*
 * Immutable value pairing a Health Connect Energy amount with its LocalDateTime.
 */
package com.dallefen.activitytracking.entity

import androidx.health.connect.client.units.Energy
import java.time.LocalDateTime

data class TotalCaloriesBurnedData(
    val energy: Energy,
    val today: LocalDateTime
)
