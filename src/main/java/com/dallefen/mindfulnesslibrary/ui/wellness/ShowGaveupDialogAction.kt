/*
 * Callback that sets the shared give-up dialog flag to true and never clears it.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness

import androidx.compose.runtime.MutableState

internal class ShowGaveupDialogAction(
    private val showGaveupDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showGaveupDialog.value = true
    }
}
