package com.dallefen.lib_common.audio_player.audio

import android.content.Context
import androidx.media3.common.Player
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the one player the app plays audio through. Wellness connects a MediaController to
 * MusicService and hands it over with [setPlayer]; until then the player is not ready.
 */
object PlayServiceModule {

    private val playerReady = MutableStateFlow(false)
    private var controller: PlayerController? = null
    private var playerCode: String = ""

    /** Code of the audio the float window (small play bar) belongs to. */
    val currentPlayerCode: String
        get() = playerCode

    fun setCurrentPlayerCode(code: String) {
        playerCode = code
    }

    fun isPlayerReady(): StateFlow<Boolean> = playerReady.asStateFlow()

    fun setPlayer(player: Player) {
        controller?.release()
        controller = PlayerController(player)
        playerReady.value = true
    }

    /**
     * The controller of the connected player; throws while [isPlayerReady] is false.
     */
    fun playerController(context: Context): PlayerController =
        checkNotNull(controller) { "Player is not connected yet (${context.packageName})" }
}
