/*
 * Defines the three status values a DailyTaskType3 item can take.
 */
package com.dallefen.cvdesign.kydesign

enum class DailyTaskType3Status {
    Ongoing,
    Incomplete,
    Completed
}
