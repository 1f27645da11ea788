/*
 * Holds the state of one ongoing task as a mutable data class. Every property has a default, so an
 * instance can be built with no arguments.
 */
package com.dallefen.mindfulnesslibrary.network.entity

/**
 * The detail property cannot be null and starts as a new ChallengeDetail().
 */
data class OngoingTaskInfosBean(
    var taskName: String? = null,
    var taskStatus: String? = null,
    var buttonName: String? = null,
    var code: String? = "",
    var description: String? = "",
    var eventCode: String = "",
    var icon: String = "",
    var name: String? = null,
    var progress: Int = 0,
    var status: Int = 0,
    var targetProgress: Int = 0,
    var taskType: Int = 0,
    var unit: String = "",
    var userInput: String = "",
    var subsidiaryCategory: String = "",
    var detail: ChallengeDetail = ChallengeDetail()
)
