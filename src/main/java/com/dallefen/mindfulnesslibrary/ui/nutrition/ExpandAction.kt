/*
 * Callback that only ever sets the shared boolean state to true.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

private class ExpandAction(
    private val expandState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expandState.value = true
    }
}
