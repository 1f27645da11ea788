/*
 * Describes one challenge record with its status codes, timing, task progress and points; every
 * field is read-only, nullable and has a default.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class ChallengeHistory(
    val challengeStatus: Int? = null,
    val challengeStatusKey: String? = null,
    val title: String? = null,
    val description: String? = null,
    val startTime: String? = null,
    val endTime: String? = null,
    val completedTime: String? = null,
    val campaignType: Int? = null,
    val challengeCode: String? = null,
    val challengeBackgroundUrl: String? = null,
    val completedTasks: Int? = null,
    val totalTasks: Int? = null,
    val earnPoints: Int? = null,
    val timeZone: String? = null,
    val joinedStatus: Int? = null,
    val countdown: Int? = null,
    val leftJoinStatus: Int? = null,
    val startStatus: Int? = null,
    val userChallengeCode: String? = null,
    val rewardsEnabled: Int? = 0,
    )
