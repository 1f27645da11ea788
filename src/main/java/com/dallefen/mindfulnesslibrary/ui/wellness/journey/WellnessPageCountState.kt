/*
 * Each invocation creates a new integer MutableState that starts at zero.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object WellnessPageCountState : () -> MutableState<Int> {
    override fun invoke(): MutableState<Int> = mutableStateOf(0)
}
