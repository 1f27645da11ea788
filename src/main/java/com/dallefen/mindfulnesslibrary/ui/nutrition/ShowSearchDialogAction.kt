/*
 * Shows the search dialog by setting the shared flag to true; calling it again leaves the flag
 * true.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

internal class ShowSearchDialogAction(
    private val showSearchDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showSearchDialog.value = true
    }
}
