/*
 * Each invocation makes a new Compose Boolean state, starting as false.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object StartRecordTimeState : () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(false)
}
