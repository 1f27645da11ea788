package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

internal class ConfirmSelectedUnitAction(
    private val confirmAction: (String) -> Unit,
    private val selectUnitState: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        // Reads the selection when the action runs, not when it is built, so the latest chosen
        // unit is passed on.
        confirmAction(selectUnitState.value)
    }
}
