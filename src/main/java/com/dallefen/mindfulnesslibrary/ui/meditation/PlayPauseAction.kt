/*
 * Parameterless action that forwards each invocation to the player's playPause method.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import com.dallefen.lib_common.audio_player.audio.PlayerController

private class PlayPauseAction(private val player: PlayerController) : () -> Unit {

    override fun invoke() {
        player.playPause()
    }
}
