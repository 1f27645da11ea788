/*
 * A Compose disposal hook that stops the countdown through CountdownManager when the landing
 * widget's effect leaves composition.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey

import androidx.compose.runtime.DisposableEffectResult

import com.dallefen.lib_common.util.CountdownManager

internal class WellnessJourneyLandingWidgetDisposer : DisposableEffectResult {
    override fun dispose() {
        CountdownManager.stopCountdown()
    }
}
