/*
 * When invoked on confirm, it reads selectUnit's value at call time and passes it to
 * confirmAction.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask.compoable

import androidx.compose.runtime.MutableState

internal class SelectDialogConfirmAction(
    private val confirmAction: (String) -> Unit,
    private val selectUnit: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        confirmAction(selectUnit.value)
    }
}
