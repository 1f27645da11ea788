/*
 * A Compose disposal hook that stops the countdown through CountdownManager when its effect leaves
 * composition.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey

import androidx.compose.runtime.DisposableEffectResult

import com.dallefen.lib_common.util.CountdownManager

internal class WellnessJourneyChallengeCardDisposer : DisposableEffectResult {
    override fun dispose() {
        CountdownManager.stopCountdown()
    }
}
