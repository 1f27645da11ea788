/*
 * Closes the challenge-ended popup when invoked, by setting its shared visibility flag to false.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.runtime.MutableState

//Hides the challenge ended popup
private class ChallengeEndedHideAction(private val visibility: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        visibility.value = false
    }
}
