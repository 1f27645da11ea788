/*
 * One raw record of one measurement, with its device and time span in epoch milliseconds.
 */
package com.dallefen.activitytracking.entity

data class Epoch(
    val data_value: String,
    val device_name: String,
    val end_timestamp_unix: Long,
    val measurement_name: String,
    val measurement_type: Int,
    val start_timestamp_unix: Long,
    val value_type: String
)
