/*
 * Supplies a new state holder that starts true for the flag that lets coach marks start.
 */
package com.dallefen.mindfulnesslibrary.ui.hub

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Initializes whether coach marks start showing. */
internal object StartShowCoachMarkFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(true)
}
