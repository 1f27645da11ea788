/*
 * Produces a new false-initialized Compose Boolean state each time it is called.
 */
package com.dallefen.mindfulnesslibrary.ui.hub

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object RouterShowOutDialogState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
