/*
 * Sets the shared showDialog state to true when invoked. This action never resets it to false.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import androidx.compose.runtime.MutableState

class ShowDialogAction(private val showDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDialog.value = true
    }
}
