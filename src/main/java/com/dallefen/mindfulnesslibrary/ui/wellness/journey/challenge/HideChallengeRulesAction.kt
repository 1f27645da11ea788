/*
 * Sets the shared rules visibility state to false; every holder of that MutableState sees it.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.runtime.MutableState

class HideChallengeRulesAction(
    private val visibilityPopChallengeRules: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        visibilityPopChallengeRules.value = false
    }
}
