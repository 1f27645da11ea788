/*
 * Action that sets the name-error dialog flag to true when invoked and never resets it.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import androidx.compose.runtime.MutableState

private class ShowNameErrorDialogAction(
    private val showNameErrorDialogState: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        showNameErrorDialogState.value = true
    }
}
