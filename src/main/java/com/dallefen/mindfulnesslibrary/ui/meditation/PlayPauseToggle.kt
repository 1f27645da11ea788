/*
 * Toggles playback from the current isPlay value: when not playing it starts the player and sets
 * isClickToPlay true; otherwise it pauses and sets it false.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

internal class PlayPauseToggle(private val exoPlayer: ExoPlayer,
                               private val isPlay: MutableState<Boolean>,
                               private val isClickToPlay: MutableState<Boolean>) : Function1<Boolean, Unit> {
    override fun invoke(toggled: Boolean) {
        // The branch depends on isPlay alone, so the caller must keep isPlay in step with the
        // player.
        if (!isPlay.value) {
            isClickToPlay.value = true
            exoPlayer.play()
        } else {
            isClickToPlay.value = false
            exoPlayer.pause()
        }
    }
}
