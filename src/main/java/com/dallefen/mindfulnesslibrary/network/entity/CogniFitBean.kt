/*
 * Immutable holder of goal, status and score values; only initialTests and myTask may be null, so
 * every other field must be supplied.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class CogniFitBean(
    val completedStatus: Boolean,
    val goalCode: String,
    val goalName: String,
    val goalStatus: Boolean,
    val initialTests: InitialTests?,
    val maxScore: Int,
    val myTask: MyTask?,
    val score: Int,
    val type: String,
    val currentScore: Int,
    val targetScore: Int,
)
