/*
 * Each invocation creates a new Boolean MutableState that starts as false.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object WellnessPageShowTodayState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
