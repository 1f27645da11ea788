/*
 * When the surrounding disposable effect is disposed, releases the player first and then the
 * cache, each once per dispose call.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer

class LandingCacheDisposable(
    private val exoPlayer: ExoPlayer,
    private val cache: SimpleCache
) : DisposableEffectResult {
    override fun dispose() {
        exoPlayer.release()
        cache.release()
    }
}
