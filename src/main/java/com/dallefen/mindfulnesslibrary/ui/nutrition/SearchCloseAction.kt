/*
 * Wraps a close callback so that invoking it runs that callback.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

class SearchCloseAction(private val onCloseAction: () -> Unit) : () -> Unit {
    override fun invoke() {
        this.onCloseAction()
    }
}
