/*
 * Function object that forwards every invocation straight to the supplied dismiss callback.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal

internal class ConsentPageDismissAction(
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
