/*
 * Wraps a close callback as a function object that forwards each invoke.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

internal class FoodSelectCloseAction(private val onCloseAction: () -> Unit) : () -> Unit {
    override fun invoke() {
        onCloseAction.invoke()
    }
}
