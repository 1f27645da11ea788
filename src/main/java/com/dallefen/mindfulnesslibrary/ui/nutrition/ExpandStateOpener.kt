/*
 * Marks an expand state as open by setting it to true when invoked.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

class ExpandStateOpener(private val expandState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        this.expandState.value = true
    }
}
