/*
 * Reply to a mystery post, carrying a nullable code plus user tasks that default to an empty list.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class MysteryPostResponse(
    val code: String?,
    val userTasks: List<UserTask>? = emptyList()
)
