/*
 * Mutable task progress record whose fields all default, giving a no-argument constructor.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class TaskInfosBean(
    var progress: Int = 0,
    var targetProgress: Int = 0,
    var taskName: String = "",
    var taskStatus: Int = 0
)
