/*
 * Wraps a dismiss callback as a no-argument function object that forwards each call unchanged.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal

internal class ConsentFullPageCloseAction(
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
