package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.content.Context

import androidx.compose.runtime.MutableState

import com.dallefen.cvandroid.utils.findActivity
import com.dallefen.mindfulnesslibrary.network.entity.NutritionUser

/**
 * Quits the assessment screen. Shows an error if the user has any input that has
 * not been submitted.
 */
internal class ExitAssessmentAction(
    private val ctx: Context,
    private val data: NutritionUser?,
    private val exercise: MutableState<String>,
    private val age: MutableState<String>,
    private val gender: MutableState<Int>,
    private val height: MutableState<String>,
    private val weight: MutableState<String>,
    private val showError: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // Converted once up front, but only the edit branch uses it. The new-user check sees the
        // raw exercise text instead.
        val exerciseData = getExrciseData(ctx, exercise.value)

        // if the user has not supplied data yet
        val hasUnsavedChanges = if (data == null) {
            hasAnyQuestionnaireInput(
                age.value,
                gender.value,
                height.value,
                weight.value,
                exercise.value
            )
        }
        // if the user has already supplied data and wants to edit it
        else {
            // Arguments here run height, weight, age, gender, unlike the new-user call. Exercise
            // is compared in converted form, as on submission.
            hasQuestionnaireChanges(
                data,
                height.value,
                weight.value,
                age.value,
                gender.value,
                exerciseData
            )
        }

        // check if any data has been entered
        if (hasUnsavedChanges) {
            showError.value = true
        }
        // if not, simply quit
        else {
            // If no activity is found, nothing happens and the screen stays open.
            this.ctx.findActivity()?.finish()
        }
    }
}
