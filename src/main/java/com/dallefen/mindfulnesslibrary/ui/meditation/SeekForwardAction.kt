/*
 * Seeks the player 5000 ahead of the position held in shared Compose state, never past the stored
 * duration.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.runtime.MutableState
import com.dallefen.lib_common.audio_player.audio.PlayerController

private class SeekForwardAction(
    private val player: PlayerController,
    private val currentPositionTime: MutableState<Long>,
    private val duration: MutableState<Long>
) : () -> Unit {

    override fun invoke() {
        val currentPosition = currentPositionTime.value
        // With position 58000 and duration 60000, the target 63000 is capped to 60000.
        player.seekTo((currentPosition + 5000).coerceAtMost(duration.value))
    }
}
