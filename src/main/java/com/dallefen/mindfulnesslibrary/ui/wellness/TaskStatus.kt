/*
 * Integer status codes for a task: overdue, in progress, or not started.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness

object TaskStatus {
    const val OVERDUE = 0
    const val IN_PROGRESS = 1
    const val NOT_STARTED = 2
}
