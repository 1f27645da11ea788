/*
 * Holds one session: breath and sleep stages as integer lists, while times and state stay as
 * strings.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class Session(
    val breath_stages: List<Int>,
    val created_timezone: String,
    val end_time: String,
    val id: String,
    val sleep_stages: List<Int>,
    val start_time: String,
    val state: String,
    val unexpected_end_time: String
)
