/*
 * Updates two shared Compose states when a goal is picked: the raw selection string and the day
 * track that matches it.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.runtime.MutableState

import com.dallefen.mindfulnesslibrary.network.entity.ChallengeDailyDetailsData
import com.dallefen.mindfulnesslibrary.network.entity.DayTracksBean

private class GoalSelectedHandler(
    val data: ChallengeDailyDetailsData,
    val checkGoalsItem: MutableState<String?>,
    val currentTrack: MutableState<DayTracksBean?>
) : (String) -> Unit {
    operator override fun invoke(it: String) {
        checkGoalsItem.value = it
        // The selection string is parsed as an index into dayTracks, so "2" picks dayTracks[2];
        // checkGoalsItem is set first because this lookup reads it.
        currentTrack.value =
            data.dayTracks[checkGoalsItem.value?.toInt() ?: 0]
    }
}
