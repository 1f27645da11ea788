/*
 * Forwards every invocation unchanged to the wrapped switch callback.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

private class SwitchAction(
    private val onSwitch: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onSwitch()
    }
}
