/*
 * Holds one challenge's data in a data class whose parameters all have defaults, so it can be
 * built with no arguments; the challengeStatus default of 0 equals ChallengeStatus.NEW.
 */
package com.dallefen.mindfulnesslibrary.network.entity

/**
 * Only rewardsEnabled is read-only; every other field, including the non-null
 * challengeBackgroundUrl and countdown, can be reassigned after construction.
 */
data class ChallengeResult (
        var challengeBackgroundUrl:String = "",
        var campaignType: Int? = 0,
        var challengeCode: String? = "",
        var userChallengeCode: String? = "",
        var challengeStatus: Int? = 0,
        var challengeStatusKey: String? = "",
        var completedTasks: Int? = 0,
        var description:String? = "",
        var earnPoints: Int? = 0,
        var rewardPoints:Int?=0,
        var endTime:String?="",
        var joinedStatus: Int? = 0,
        var leftJoinStatus: Int? = 0,
        var startStatus: Int? = 0,
        var countdown: Long = 0,
        var startTime:String?="",
        var timeZone:String?="",
        var title:String?="",
        var totalTasks: Int? = 0,
        val rewardsEnabled: Int? = 0,
    )
