/*
 * Pairs a day's activity duration with its steps, each defaulting to a new instance.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class DailyHistory(
    var activityDuration: ActivityDuration? = ActivityDuration(),
    var steps: Steps? = Steps()
)
