/*
 * Carries a challenge's daily progress as day tracks, task counts and points, with zero or empty
 * defaults.
 */
package com.dallefen.mindfulnesslibrary.network.entity

/**
 * Only rewardsEnabled is nullable and read-only; every other field is a non-null var.
 */
data class ChallengeDailyDetailsData(
    var backgroundImg: String = "",
    var challengeName: String = "",
    var completedTask: Int = 0,
    var currentDay: Int = 0,
    var dayTracks: List<DayTracksBean> = emptyList(),
    var earnedPoints: Int = 0,
    var totalDays: Int = 0,
    var totalPoints: Int = 0,
    var totalTask: Int = 0,
    val rewardsEnabled: Int ? = 0
)
