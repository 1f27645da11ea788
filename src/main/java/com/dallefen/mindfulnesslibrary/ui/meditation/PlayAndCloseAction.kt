/*
 * Makes the given audio current in the shared player and floating-window state, then finishes the
 * hosting activity, so all that state is set before the screen closes.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import android.content.Context
import com.dallefen.cvandroid.utils.findActivity
import com.dallefen.lib_common.audio_player.audio.PlayServiceModule
import com.dallefen.lib_common.audio_player.audio.PlayerController
import com.dallefen.lib_common.bean.MoodDetail
import com.dallefen.lib_common.util.floatUtil.SmallWindowManager

internal class PlayAndCloseAction(
    private val audio: MoodDetail,
    private val player: PlayerController,
    private val ctx: Context
) : () -> Unit {

    override fun invoke() {
        // A null code is passed on as an empty string instead of being skipped.
        PlayServiceModule.setCurrentPlayerCode(audio.code ?: "")
        SmallWindowManager.media = audio
        player.hasShowFloatWindow(true)
        ctx.findActivity()?.finish()
    }
}
