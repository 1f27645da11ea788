/*
 * Pairs a day count with a task list that may be null.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class MyTask(
    val days: Int,
    val tasks: List<Task>?
)
