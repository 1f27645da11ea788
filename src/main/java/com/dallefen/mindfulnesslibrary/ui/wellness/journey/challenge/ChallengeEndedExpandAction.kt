/*
 * Closes the challenge-ended popup and then expands the bottom sheet, running both steps in one
 * coroutine started from the supplied scope.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.material.BottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

//Hides the challenge ended popup and expands the bottom sheet
private class ChallengeEndedExpandAction(
    private val scope:             CoroutineScope,
    private val visibility:        MutableState<Boolean>,
    private val bottomSheetState:  BottomSheetState
) : () -> Unit {
    override fun invoke() {
        // A coroutine is needed because BottomSheetState.expand() is a suspend function that
        // returns only after the sheet animation ends.
        scope.launch {
            visibility.value = false
            bottomSheetState.expand()
        }
    }
}
