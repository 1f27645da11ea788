/*
 * Holds a week's records as one non-null list in the field `data`.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class WeeklyRecord(
    val `data`: List<WeeklyRecordBean>
)
