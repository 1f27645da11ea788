/*
 * Clears the shared gotoConsentAndSetGoalPillar state by setting it to an empty string on each
 * call.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.runtime.MutableState

private class ResetGotoConsentAction(val gotoConsentAndSetGoalPillar: MutableState<String>) : () -> Unit {
    operator override fun invoke() {
        gotoConsentAndSetGoalPillar.value = ""
    }
}
