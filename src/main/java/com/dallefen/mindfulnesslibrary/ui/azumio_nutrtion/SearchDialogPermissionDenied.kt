/*
 * Creates a new Compose Boolean state that starts as false on every call.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object SearchDialogPermissionDenied : () -> MutableState<Boolean> {

    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
