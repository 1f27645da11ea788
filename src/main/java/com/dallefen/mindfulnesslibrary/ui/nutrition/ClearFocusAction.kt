/*
 * Adapts a Compose FocusManager into a no-argument callback that clears the current focus.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.ui.focus.FocusManager

class ClearFocusAction(private val focusManager: FocusManager) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus()
    }
}
