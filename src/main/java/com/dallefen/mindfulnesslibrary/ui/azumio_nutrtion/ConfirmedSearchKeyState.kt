/*
 * Creates a fresh Compose string state, initially empty, each time it is invoked.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ConfirmedSearchKeyState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
