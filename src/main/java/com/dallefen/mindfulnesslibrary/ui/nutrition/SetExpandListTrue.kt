/*
 * Callback that sets the shared expandList state to true, expanding the list.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

internal class SetExpandListTrue(private val expandList: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expandList.value = true
    }
}
