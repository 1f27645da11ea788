package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.runtime.MutableState

import com.dallefen.mindfulnesslibrary.network.entity.ServingSize

/** Confirm gesture that reads the current selection and passes it to the confirm action. */
private class ConfirmSelection(
    private val confirmAction: (ServingSize) -> Unit,
    private val state: MutableState<ServingSize>
) : () -> Unit {
    override fun invoke() {
        // The state is read when the tap happens, not at construction, so the latest selection is
        // confirmed.
        confirmAction.invoke(state.value)
    }
}
