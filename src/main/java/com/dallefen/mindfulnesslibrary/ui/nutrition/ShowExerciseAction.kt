/*
 * Sets the shared showExercise state to true on each call; nothing here ever sets it back to
 * false.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

/**
 * Displays the exercise selection.
 */
internal class ShowExerciseAction(
    private val showExercise: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showExercise.value = true
    }
}
