/*
 * Confirm handler for the exercise dialog: it reads selectUnit at click time and passes that
 * current selection to confirmAction.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

internal class ShowExerciseDialogConfirmClick(
    private val confirmAction: (String) -> Unit,
    private val selectUnit: MutableState<String>
) : Function0<Unit> {
    override fun invoke(): Unit = confirmAction(selectUnit.value)
}
