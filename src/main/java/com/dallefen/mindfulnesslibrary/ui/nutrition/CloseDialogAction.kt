/*
 * Forwards every invocation straight to the wrapped close callback, adding nothing.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

private class CloseDialogAction(
    private val onCloseAction: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onCloseAction()
    }
}
