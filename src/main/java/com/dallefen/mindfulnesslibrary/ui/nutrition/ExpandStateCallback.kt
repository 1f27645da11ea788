package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

// ExpandStateCallback: sets the expand state to true.
internal class ExpandStateCallback(
    private val expandState: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        // Always writes true, so repeated calls never collapse the expanded state.
        expandState.value = true
    }
}
