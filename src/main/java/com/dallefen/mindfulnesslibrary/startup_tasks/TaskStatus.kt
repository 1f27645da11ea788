/*
 * Sealed set of four task-flow states; only SUCCESS carries data, which is its list of tasks.
 */
package com.dallefen.mindfulnesslibrary.startup_tasks

sealed class TaskStatus {
    object Loading : TaskStatus()

    class SUCCESS(
        val tasks: List<Task>
    ) : TaskStatus()

    object Completed : TaskStatus()

    object Idle : TaskStatus()
}
