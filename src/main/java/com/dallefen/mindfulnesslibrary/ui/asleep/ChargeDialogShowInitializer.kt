package com.dallefen.mindfulnesslibrary.ui.asleep

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Creates the charge dialog's visibility state, initially hidden. */
internal object ChargeDialogShowInitializer : () -> MutableState<Boolean> {
    /**
     * Each call returns a new state, so callers never share visibility.
     */
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
