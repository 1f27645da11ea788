/*
 * Creates a new Boolean state starting at false on each call, so every caller gets its own
 * independent flag.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SearchDialogPermissionDenied : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(
            value = false,
        )
    }
}
