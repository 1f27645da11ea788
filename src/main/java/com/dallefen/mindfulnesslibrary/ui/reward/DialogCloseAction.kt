/*
 * Wraps a close callback as a function object that forwards each invocation.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

private class RewardChangeCloseAction(private val onCloseAction: () -> Unit) : () -> Unit {
    override operator fun invoke() {
        onCloseAction()
    }
}
