/*
 * Callback that resets the shared selected dialog type code to null when invoked.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview.widget

import androidx.compose.runtime.MutableState

internal class ClearDialogTypeAction(
    private val selectedDialogTypeCode: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        selectedDialogTypeCode.value = null
    }
}
