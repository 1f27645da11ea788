/*
 * Mystery payload with a reset flag, its MysteryData, and user tasks that default to an empty
 * list.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class MysteryResult(
    val needReset: Boolean,
    val mystery: MysteryData,
    val userTasks: List<UserTask>? = emptyList()
)
