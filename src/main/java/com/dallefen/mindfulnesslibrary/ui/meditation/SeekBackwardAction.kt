/*
 * Seeks the player 5000 back from the position held in a shared Compose state.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.runtime.MutableState
import com.dallefen.lib_common.audio_player.audio.PlayerController

private class SeekBackwardAction(
    private val player: PlayerController,
    private val currentPositionTime: MutableState<Long>
) : () -> Unit {

    override fun invoke() {
        val currentPosition = currentPositionTime.value
        // Clamped at 0, so from position 3000 the seek goes to 0, not -2000.
        player.seekTo((currentPosition - 5000).coerceAtLeast(0L))
    }
}
