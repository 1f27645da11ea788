package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.runtime.MutableState

//Hides the challenge start popup
private class ChallengeStartHideAction(private val visibility: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // Only hides the popup, with no navigation or analytics.
        visibility.value = false
    }
}

/** Hides the completed pop. */
internal fun dismissPop(visibility: MutableState<Boolean>) = ChallengeStartHideAction(visibility)()
