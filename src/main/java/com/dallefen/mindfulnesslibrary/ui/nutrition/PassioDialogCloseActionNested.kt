/*
 * Wraps onCloseAction, and invoking this instance forwards straight to it.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

class PassioDialogCloseActionNested(
    private val onCloseAction: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        onCloseAction()
    }
}
