/*
 * One aggregated day of one measurement, as sent in an upload.
 */
package com.dallefen.activitytracking.entity

data class Daily(
    val created_stamp_unix: Long,
    val data_value: String,
    val measurement_name: String,
    val measurement_type: Int,
    val value_type: String
)
