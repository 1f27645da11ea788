/*
 * Getter callback that returns the current search text, read from the state on each call rather
 * than captured once.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

class TempSearchStrProvider(
    private val tempSearchStrState: MutableState<String>
) : () -> String {
    override fun invoke(): String = tempSearchStrState.value
}
