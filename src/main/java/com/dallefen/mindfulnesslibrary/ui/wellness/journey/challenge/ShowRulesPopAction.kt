/*
 * Sets the shared visibilityPopChallengeRules state to true on every call, which shows the
 * challenge rules pop.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.runtime.MutableState

private class ShowRulesPopAction(val visibilityPopChallengeRules: MutableState<Boolean>) : () -> Unit {
    operator override fun invoke() {
        visibilityPopChallengeRules.value = true
    }
}
