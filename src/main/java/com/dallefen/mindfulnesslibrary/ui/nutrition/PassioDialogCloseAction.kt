/*
 * Wraps onCloseAction, so invoking this instance simply calls it.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

class PassioDialogCloseAction(
    private val onCloseAction: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        onCloseAction()
    }
}
