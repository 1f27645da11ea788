/*
 * Holds one challenge's details as a mutable data class; every field is nullable yet defaults to
 * zero, 0L or an empty string.
 */
package com.dallefen.mindfulnesslibrary.network.entity

/**
 * Because every parameter has a default, Challenge() builds an instance with no arguments.
 */
data class Challenge(
    var campaignType: Int? = 0,
    var challengeCode: String? = "",
    var challengeStatus: Int? = 0,
    var completedTasks: Int? = 0,
    var countDown: Long? = 0L,
    var currentDay: Int? = 0,
    var description: String? = "",
    var endDate: String? = "",
    var iconUrl: String? = "",
    var onGoingIconUrl: String? = "",
    var joinedStatus: Int? = 0,
    var startDate: String? = "",
    var title: String? = "",
    var totalDay: Int? = 0,
    var totalTasks: Int? = 0,
    var startStatus: Int? = 0,
)
