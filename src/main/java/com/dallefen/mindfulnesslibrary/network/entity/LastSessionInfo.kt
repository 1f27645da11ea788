/*
 * Session record with seven non-null String fields and no defaults, so callers must supply each
 * one.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class LastSessionInfo(
    val complete_time: String,
    val end_time: String,
    val inference_type: String,
    val service: String,
    val session_id: String,
    val start_time: String,
    val state: String
)
