package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class ShowExerciseDialogOptionClick(
    private val option: String,
    private val selectUnit: MutableState<String>
) : Lambda(0), Function0<Unit> {
    /**
     * Only records the tapped option. The confirm click passes it on.
     */
    override fun invoke() {
        selectUnit.value = option
    }
}
