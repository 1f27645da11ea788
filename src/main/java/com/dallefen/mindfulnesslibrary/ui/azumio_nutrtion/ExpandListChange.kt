package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.runtime.MutableState

/** Boolean-to-state bridge that sets the expandList state flag. */
private class ExpandListChange(private val expandList: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // The flag is stored as given; CollapseList writes false to the same state.
        expandList.value = it
    }
}
