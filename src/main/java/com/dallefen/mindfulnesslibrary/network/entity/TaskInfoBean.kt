/*
 * Immutable record naming a task, its pillar and integer status.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class TaskInfoBean(
    val pillarName: String,
    val taskName: String,
    val taskStatus: Int
)
