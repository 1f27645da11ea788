/*
 * Sets the shared expand flag to true on every call and never sets it back to false.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

internal class DailyIntakeExpandAction(
    private val expandState: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        this@DailyIntakeExpandAction.expandState.value = true
    }
}
