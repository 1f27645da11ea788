/*
 * Passes the unit name held in a shared state to a confirm callback when invoked.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

internal class ConfirmSelectedUnitAction(
    private val confirmAction: (String) -> Unit,
    private val selectUnitState: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        // The state is read at call time, so the latest selection is sent.
        confirmAction.invoke(selectUnitState.value)
    }
}
