/*
 * Holds one task record as mutable fields, each defaulting to an empty string or zero, never null.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class CompletedTasksBean(
    var code: String = "",
    var description: String = "",
    var eventCode: String = "",
    var icon: String = "",
    var name: String = "",
    var progress: Int = 0,
    var status: Int = 0,
    var targetProgress: Int = 0,
    var taskType: Int = 0,
    var unit: String = "",
    var userInput: String = ""
)
