/*
 * Click handler for one exercise option that stores that option as the current selection in the
 * shared selectUnit.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

internal class ShowExerciseDialogOptionClick(
    private val option: String,
    private val selectUnit: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        selectUnit.value = option
    }
}
