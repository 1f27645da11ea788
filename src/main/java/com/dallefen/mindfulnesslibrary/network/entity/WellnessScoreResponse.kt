/*
 * Holds a wellness score with its maximum, level title and display details; only level is typed
 * Any.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class WellnessScoreResponse(
    val completed: Boolean,
    val iconUrl: String,
    val lastUpdate: String,
    val level: Any,
    val note: String,
    val score: Int,
    val maxScore: Int,
    val levelTitle: String,
    val displayRule: Int
)
