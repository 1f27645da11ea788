/*
 * Function object that forwards each invocation to the given close callback.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask.compoable

internal class SelectDialogCloseAction(
    private val onCloseAction: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onCloseAction()
    }
}
