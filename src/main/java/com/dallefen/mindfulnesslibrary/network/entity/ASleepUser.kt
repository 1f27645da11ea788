/*
 * Holds a sleep user's session, statistics and flags. The snake_case property names match the JSON
 * keys directly, since no name mapping is declared.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class ASleepUser(
    val last_session_info: LastSessionInfo,
    val missing_data_ratio: Int,
    val peculiarities: List<String>,
    val session: Session,
    val stat: Stat,
    val timezone: String,
    val to_be_deleted: Boolean,
    val user_id: String
)
