/*
 * Turns a seekbar fraction between 0 and 1 into a time within the duration, shows it as text, then
 * seeks or stores the fraction depending on play state.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.runtime.MutableState
import com.dallefen.lib_common.audio_player.audio.PlayerController
import com.dallefen.lib_common.util.TimeUtils
import kotlin.jvm.internal.Ref
import kotlin.math.roundToLong

private class SeekProgressListener(
    private val playerState: Ref.ObjectRef<MutableState<PlayerState>>,
    private val player: PlayerController,
    private val duration: MutableState<Long>,
    private val currentTime: MutableState<String>,
    private val seekTime: MutableState<Float>
) : (Float) -> Unit {

    override fun invoke(value: Float) {
        // For duration 60000 and value 0.25 the target is 15000.
        val targetTime = (duration.value * value).roundToLong()
        currentTime.value = TimeUtils.formatAudiotime(targetTime)
        // Seek right away while playing, otherwise remember the position for later
        if (playerState.element.value == PlayerState.Playing) {
            // The seek goes one unit past the computed target.
            player.seekTo(targetTime + 1)
        } else {
            // The raw fraction is stored here, not the computed time.
            seekTime.value = value
        }
    }
}
