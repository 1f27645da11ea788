/*
 * Applies one (position, total duration) pair from the player to the shared Compose states. It
 * sets the formatted time strings, the raw values, an integer progress percent, the loaded-once
 * flag and the report flag.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import android.util.Log
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.dallefen.lib_common.util.TimeUtils

/**
 * 播放位置实时更新：更新进度与时间显示。
 */
fun updatePlayAudioPosition(
    pair: Pair<Long, Long>,
    currentTime: MutableState<String>,
    totalTime: MutableState<String>,
    duration: MutableState<Long>,
    currentPositionTime: MutableState<Long>,
    currentProgress: MutableIntState,
    hasLoadedAudioOnce: MutableState<Boolean>,
    isReport: MutableState<Boolean>
) {
    val (position, totalDuration) = pair
    Log.d("TAG", "currentPosition:  $position   totalDuration: $totalDuration")
    currentTime.value = TimeUtils.formatAudiotime(position)
    totalTime.value = TimeUtils.formatAudiotime(totalDuration)
    duration.value = totalDuration
    currentPositionTime.value = position
    // The divisor falls back to 1 when the duration is zero, which avoids dividing by zero. For
    // example, 30000 of 120000 gives 25, and integer division truncates any remainder.
    currentProgress.value = (position * 100 / if (duration.value == 0L) 1L else duration.value).toInt()
    // Only a positive total marks the audio as loaded, so updates with a zero duration leave the
    // flag unchanged.
    if (totalDuration > 0L) {
        hasLoadedAudioOnce.value = true
    }
    // Any position update clears a pending report flag.
    if (isReport.value) {
        isReport.value = false
    }
}
