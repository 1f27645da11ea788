/*
 * Immutable value holding maximum, minimum and average Long readings plus a LocalDateTime.
 */
package com.dallefen.activitytracking.entity

import java.time.LocalDateTime

data class HeatDayRecordData(
    val bmpMax: Long,
    val bmpMin: Long,
    val bmpAvg: Long,
    val today: LocalDateTime
)
