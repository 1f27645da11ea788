/*
 * Drives the loading flag from player events. Buffering sets it to true and the first rendered
 * frame sets it to false.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player

class LoadingPlayerListener(
    private val showLoading: MutableState<Boolean>
) : Player.Listener {

    override fun onRenderedFirstFrame() {
        showLoading.value = false
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Every other playback state leaves the flag as it is.
        if (playbackState == Player.STATE_BUFFERING) {
            showLoading.value = true

        }
    }
}
