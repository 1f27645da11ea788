/*
 * Supplies a new state holder that starts true, so coach marks are shown by default.
 */
package com.dallefen.mindfulnesslibrary.ui.hub

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Initializes whether coach marks are displayed. */
internal object ShowCoachMarkFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(true)
}
