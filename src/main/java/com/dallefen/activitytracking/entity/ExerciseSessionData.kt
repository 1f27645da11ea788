package com.dallefen.activitytracking.entity

import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.units.Energy
import java.time.Duration

/**
 * One exercise session with the totals its own data origin recorded over the session; a total is
 * null when that origin wrote no data of its kind.
 */
data class ExerciseSessionData(
    val uid: String,
    val totalActiveTime: Duration? = null,
    val totalSteps: Long? = null,
    val totalEnergyBurned: Energy? = null,
    val minHeartRate: Long? = null,
    val maxHeartRate: Long? = null,
    val avgHeartRate: Long? = null,
    val heartRateSeries: List<HeartRateRecord>? = null,
)
