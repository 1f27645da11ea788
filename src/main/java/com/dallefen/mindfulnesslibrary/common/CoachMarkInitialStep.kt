/*
 * Creates a new integer state starting at step zero on each call.
 */
package com.dallefen.mindfulnesslibrary.common

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

object CoachMarkInitialStep : () -> MutableIntState {
    override fun invoke() = mutableIntStateOf(0)
}
