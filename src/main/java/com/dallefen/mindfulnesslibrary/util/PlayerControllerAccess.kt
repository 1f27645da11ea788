package com.dallefen.mindfulnesslibrary.util

import com.dallefen.lib_common.audio_player.audio.PlayServiceModule
import com.dallefen.lib_common.audio_player.audio.PlayerController
import com.dallefen.mindfulnesslibrary.WellnessTool

fun getPlayerControllerOrNull(): PlayerController? {
    val ready = PlayServiceModule.isPlayerReady().value
    // Returns null until the play service reports ready, and also when appCtx is null or getting
    // the controller throws.
    if (!ready) return null
    return try {
        WellnessTool.appCtx?.let { PlayServiceModule.playerController(it) }
    } catch (_: Throwable) {
        null
    }
}

/**
 * The shared player's controller, or null while the play service is not ready (see
 * [getPlayerControllerOrNull]); read on each access.
 */
@get:JvmName("playerControllerOrNullValue")
val playerControllerOrNull: PlayerController?
    get() = getPlayerControllerOrNull()
