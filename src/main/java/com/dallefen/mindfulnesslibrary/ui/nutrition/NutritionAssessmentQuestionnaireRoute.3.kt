package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.dallefen.mindfulnesslibrary.R
import com.ralravio.cvresource.CVResources
import com.ralravio.cvresource.compose.cvStringResource

/**
 * Reading value while called during composition subscribes the caller, so the screen recomposes
 * when this state changes.
 */
private fun nutritionAssessment2ScreenLambda3(state: MutableState<Int>): Int {
    return state.value
}

/**
 * Assigning a changed value schedules recomposition of every reader of this state.
 */
private fun nutritionAssessment2ScreenLambda4(state: MutableState<Int>, i: Int) {
    state.value = i
}

private fun nutritionAssessment2ScreenLambda5(state: MutableState<String>): String {
    return state.value
}

private fun nutritionAssessment2ScreenLambda7(state: MutableState<String>): String {
    return state.value
}

private fun nutritionAssessment2ScreenLambda10(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun nutritionAssessment2ScreenLambda9(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun nutritionAssessment2ScreenLambda11(state: MutableState<String>): String {
    return state.value
}

private fun nutritionAssessment2ScreenLambda13(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun nutritionAssessment2ScreenLambda14(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun nutritionAssessment2ScreenLambda15(state: MutableState<String>): String {
    return state.value
}

private fun nutritionAssessment2ScreenLambda17(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun nutritionAssessment2ScreenLambda18(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun nutritionAssessment2ScreenLambda19(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun nutritionAssessment2ScreenLambda20(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun nutritionAssessment2ScreenLambda22(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun nutritionAssessment2ScreenLambda23(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun nutritionAssessment2ScreenLambda25(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun nutritionAssessment2ScreenLambda26(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun nutritionAssessment2ScreenLambda28(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun nutritionAssessment2ScreenLambda29(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

// Maps the displayed exercise-frequency option to the value sent in the assessment; "1.2" when nothing matches.
@Composable
private fun getExrciseData(selected: String) =
    if(selected == cvStringResource(
                    R.string.nutrition_assessment_formpage_exercise_selection_once_week
            ))
        "once"
    else if(selected == cvStringResource(
                    R.string.nutrition_assessment_formpage_exercise_selection_twice_week
            ))
        "twice"
    else if(selected == cvStringResource(
                    R.string.nutrition_assessment_formpage_exercise_selection_three_time_week
            ))
        "three"
    else if(selected == cvStringResource(
                    R.string.nutrition_assessment_formpage_exercise_selection_over_3_time_week
            ))
        "more"
    else
        "1.2"

/**
 * Non-composable twin of the overload above, reading labels through CVResources.cvString so it can
 * run outside composition. Both overloads must list the same four labels and the same "1.2"
 * fallback, or the same choice is sent as different values depending on the caller. Matching is
 * exact string equality against the label in the current language, so an empty string, unlisted
 * text or a label taken from another language maps to "1.2".
 */
private fun getExrciseData(
        context: Context,
        selected: String
) =
    if(selected == CVResources.cvString(
                    R.string.nutrition_assessment_formpage_exercise_selection_once_week
            ))
        "once"
    else if(selected == CVResources.cvString(
                    R.string.nutrition_assessment_formpage_exercise_selection_twice_week
            ))
        "twice"
    else if(selected == CVResources.cvString(
                    R.string.nutrition_assessment_formpage_exercise_selection_three_time_week
            ))
        "three"
    else if(selected == CVResources.cvString(
                    R.string.nutrition_assessment_formpage_exercise_selection_over_3_time_week
            ))
        "more"
    else
        "1.2"
