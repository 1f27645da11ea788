/*
 * Closes an expandable list by setting the shared flag to false when invoked.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

class ExpandListCloser(private val expandList: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        this.expandList.value = false
    }
}
