/*
 * Function object that hands each invocation straight to the wrapped close callback.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

private class RewardChangeCloseAction2(private val onCloseAction: () -> Unit) : () -> Unit {
    override operator fun invoke() {
        onCloseAction()
    }
}
