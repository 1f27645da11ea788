/*
 * Passes each call straight through to the close callback it wraps.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

internal class SearchDialogCloseAction(
    private val onCloseAction: Function0<Unit>,
) : Function0<Unit> {
    override fun invoke() {
        this.onCloseAction.invoke()
    }
}
