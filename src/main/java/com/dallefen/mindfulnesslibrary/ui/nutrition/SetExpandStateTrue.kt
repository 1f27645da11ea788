/*
 * Callback that sets the shared expandState flag to true each time it is invoked.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

internal class SetExpandStateTrue(private val expandState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expandState.value = true
    }
}
