/*
 * Opens an expandable list by setting the shared flag to true when invoked.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

class ExpandListOpener(private val expandList: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        this.expandList.value = true
    }
}
