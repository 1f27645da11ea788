/*
 * Wraps a callback in a class; invoking it just calls onInfoClick.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

internal class InvokeInfoClickAction(
    private val onInfoClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onInfoClick()
    }
}
