/*
 * Wraps a FocusManager as a no-argument callback that clears the current focus each time it is
 * invoked.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.ui.focus.FocusManager

private class ClearFocusAction(
    private val focusManager: FocusManager,
) : Function0<Unit> {
    override fun invoke() {
        focusManager.clearFocus()
    }
}
