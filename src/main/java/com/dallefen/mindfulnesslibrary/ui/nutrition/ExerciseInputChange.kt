package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

/**
 * A callback that is executed whenever the user enters something
 * in the exercise field.
 */
internal class ExerciseInputChange(
    private val exercise: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        // Stored unchecked as raw text. getExrciseData converts it on exit and on submission.
        exercise.value = it
    }
}
