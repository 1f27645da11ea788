package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

internal class ShowSearchDialogAction(
    private val showSearchDialog: MutableState<Boolean>
) : () -> Unit {
    /**
     * Only sets the flag to true; this action never clears it.
     */
    override fun invoke() {
        showSearchDialog.value = true
    }
}
