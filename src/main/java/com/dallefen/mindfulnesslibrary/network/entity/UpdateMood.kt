/*
 * Wraps a single mood string as the data for a mood update.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class UpdateMood(
    val mood: String
)
