/*
 * Opens the meditation audio player with the category's audio and both codes, and does nothing
 * when the audio is null.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import android.content.Context
import com.dallefen.mindfulnesslibrary.WellnessTool
import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategory

internal class StartAudioPlayback(
    private val category: MeditationCategory,
    private val context: Context,
    private val groupCode: String,
    private val journeyViewCode: String
) : () -> Unit {
    override fun invoke() {
        category.audio?.let {
            // Set before launching so the audio object handed to the player carries the category.
            it.category = category.category
            WellnessTool.startMeditationPlayAudioActivity(context, it, groupCode, journeyViewCode)
        }
    }
}
