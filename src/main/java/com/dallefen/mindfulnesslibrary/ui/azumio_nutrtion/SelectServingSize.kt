package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.runtime.MutableState

import com.dallefen.mindfulnesslibrary.network.entity.ServingSize

/** Sets the given serving size as the current selection. */
private class SelectServingSize(
    private val serving: ServingSize,
    private val state: MutableState<ServingSize>
) : () -> Unit {
    override fun invoke() {
        // Readers of this state, such as ConfirmSelection, see this serving on their next read.
        state.value = serving
    }
}
