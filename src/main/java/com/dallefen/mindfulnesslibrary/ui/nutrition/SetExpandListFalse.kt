/*
 * Callback that collapses the list by setting the shared expandList state to false.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

internal class SetExpandListFalse(private val expandList: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expandList.value = false
    }
}
