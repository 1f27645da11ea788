/*
 * Sets the shared rules visibility state to true; every holder of that MutableState sees it.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.runtime.MutableState

class ShowChallengeRulesAction(
    private val visibilityPopChallengeRules: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        visibilityPopChallengeRules.value = true
    }
}
