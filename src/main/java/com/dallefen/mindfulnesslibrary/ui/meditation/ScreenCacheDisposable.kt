/*
 * On dispose, releases the player first and then the cache, the same teardown order the landing
 * disposable uses.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer

class ScreenCacheDisposable(
    private val exoPlayer: ExoPlayer,
    private val cache: SimpleCache
) : DisposableEffectResult {
    override fun dispose() {
        exoPlayer.release()
        cache.release()
    }
}
