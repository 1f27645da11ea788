/*
 * Forwards every invocation unchanged to the wrapped terminate callback.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

private class TerminateAction(
    private val onTerminate: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onTerminate()
    }
}
