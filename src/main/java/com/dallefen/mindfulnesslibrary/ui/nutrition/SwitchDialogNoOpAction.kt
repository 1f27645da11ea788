/*
 * Switch-dialog callback that does nothing whenever it is invoked.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

private object SwitchDialogNoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
