/*
 * Removes the loading listener from the player when the disposable effect ends, so it stops
 * writing the loading flag.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class LandingPlayerListenerDisposable(
    private val exoPlayer: ExoPlayer,
    private val listener: LoadingPlayerListener
) : DisposableEffectResult {
    override fun dispose() {
        exoPlayer.removeListener(listener)
    }
}
