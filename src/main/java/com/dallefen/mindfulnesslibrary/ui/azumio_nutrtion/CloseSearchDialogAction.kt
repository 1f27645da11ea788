/*
 * Forwards the call to onCloseAction unchanged, as a () -> Unit callback.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

internal class CloseSearchDialogAction(
    private val onCloseAction: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onCloseAction()
    }
}
