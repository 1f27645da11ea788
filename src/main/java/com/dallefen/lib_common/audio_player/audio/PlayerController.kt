package com.dallefen.lib_common.audio_player.audio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow

/**
 * Position and length of the current item in ms. The duration is not positive while it is unknown.
 */
data class PlayProgress(val currentPosition: Long, val duration: Long)

/**
 * Drives the shared media3 player (the MediaController connected to MusicService) and mirrors its
 * state for the play screen and the small play bar. Call it on the player's application thread.
 */
class PlayerController(private val player: Player) {

    private val _currentSong = MutableLiveData<MediaItem?>(player.currentMediaItem)
    val currentSong: LiveData<MediaItem?> = _currentSong

    private val _showFloatWindow = MutableLiveData(false)
    val showFloatWindow: LiveData<Boolean> = _showFloatWindow

    private val _playState = MutableStateFlow(PlayState.None)
    val playState: StateFlow<PlayState> = _playState.asStateFlow()

    /**
     * Position ticks every 500 ms while collected, read on the collector's thread.
     */
    val playProgress: Flow<PlayProgress> = flow {
        while (true) {
            emit(PlayProgress(player.currentPosition, player.duration))
            delay(PROGRESS_INTERVAL_MS)
        }
    }.distinctUntilChanged()

    // True once the current item has been ready, so later buffering reads as Loading.
    private var readyOnce = false

    private val listener = object : Player.Listener {
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            readyOnce = false
            _currentSong.value = mediaItem
        }

        override fun onEvents(player: Player, events: Player.Events) {
            updatePlayState()
        }
    }

    init {
        player.addListener(listener)
        updatePlayState()
    }

    private fun updatePlayState() {
        _playState.value = when (player.playbackState) {
            Player.STATE_BUFFERING -> if (readyOnce) PlayState.Loading else PlayState.Preparing
            Player.STATE_READY -> {
                readyOnce = true
                if (player.isPlaying) PlayState.Playing else PlayState.Pause
            }
            Player.STATE_ENDED -> PlayState.End
            else -> PlayState.None
        }
    }

    fun hasShowFloatWindow(show: Boolean) {
        _showFloatWindow.value = show
    }

    /**
     * Replaces the queue with [list] and starts at [current] from its beginning.
     */
    fun replaceAll(list: List<MediaItem>, current: MediaItem) {
        readyOnce = false
        player.setMediaItems(list, list.indexOf(current).coerceAtLeast(0), 0L)
        _currentSong.value = player.currentMediaItem
    }

    /**
     * Plays whatever state the player is in: prepares an idle player and restarts an ended one, or a
     * stopped one kept at its end.
     */
    fun forcePlay() {
        val atEnd = player.duration > 0 && player.currentPosition >= player.duration
        if (player.playbackState == Player.STATE_IDLE) player.prepare()
        if (atEnd || player.playbackState == Player.STATE_ENDED) player.seekToDefaultPosition()
        player.play()
    }

    fun play() = forcePlay()

    fun pause() {
        player.pause()
    }

    fun playPause() {
        if (player.isPlaying) pause() else forcePlay()
    }

    fun seekTo(positionMs: Long) {
        player.seekTo(positionMs)
    }

    fun stop() {
        player.stop()
    }

    internal fun release() {
        player.removeListener(listener)
    }

    private companion object {
        const val PROGRESS_INTERVAL_MS = 500L
    }
}
