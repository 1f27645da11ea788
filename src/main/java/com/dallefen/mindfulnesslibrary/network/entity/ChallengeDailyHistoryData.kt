/*
 * Holds a challenge's daily track list together with its starTime and endTime strings.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class ChallengeDailyHistoryData(
    var dayTracks: List<DayTracksBean> = emptyList(),
    var endTime: String = "",
    var starTime: String = ""
)
