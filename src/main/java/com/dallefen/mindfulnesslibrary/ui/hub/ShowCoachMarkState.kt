/*
 * Factory that returns a new observable flag set to true; no two calls share one state.
 */
package com.dallefen.mindfulnesslibrary.ui.hub

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ShowCoachMarkState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(true)
}
