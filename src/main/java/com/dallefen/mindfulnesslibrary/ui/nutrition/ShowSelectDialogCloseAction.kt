/*
 * Forwards each invocation to the wrapped close callback.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

internal class ShowSelectDialogCloseAction(private val onCloseAction: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        onCloseAction()
    }
}
