/*
 * The body of a DisposableEffect for the landing widget, which starts nothing itself. Each call
 * returns a new disposer, so the countdown is stopped only on disposal.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

internal object WellnessJourneyLandingWidgetEffect : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(
        disposableEffectScope: DisposableEffectScope,
    ): DisposableEffectResult = WellnessJourneyLandingWidgetDisposer()
}
