/*
 * Opens the search dialog by setting its flag to true.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

class SearchDialogOpener(private val showSearchDialog: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // The Boolean argument is ignored, so the dialog flag is set to true on every call.
        this.showSearchDialog.value = true
    }
}
