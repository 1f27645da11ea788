/*
 * Adapts the expanded-panel state into a setter callback that writes whatever Boolean it receives.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

class ShowExpandSetter(private val showExpandState: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        showExpandState.value = value
    }
}
