package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.CVModal
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.NutritionUser
import com.dallefen.mindfulnesslibrary.uistate.NutritionUserStateUiState
import com.dallefen.mindfulnesslibrary.uistate.UiState
import com.google.gson.Gson
import com.ralravio.cvresource.compose.cvStringResource

internal fun readExerciseDialogInput(state: MutableState<String>): String = state.value

@Composable
fun CloseWithPage(onApply: () -> Unit, onDismiss: () -> Unit) {
    CVModal(
        status = CVModal.Status.ERROR,
        title = R.string.hra_assessment_popup_title.cvStringResource(),
        description = R.string.hra_assessment_popup_desc.cvStringResource(),
        primaryHierarchy = CVButton.Hierarchy.ErrorPrimary,
        primaryButtonLabel = R.string.nutrition_assessment_formpage_popup_button_discard_and_exit.cvStringResource(),
        secondaryButtonLabel = R.string.nutrition_assessment_formpage_popup_button_continue_assessment.cvStringResource(),
        onDismiss = remember(onDismiss) { { onDismiss() } },
        onPrimaryClick = remember(onApply) { { onApply() } },
    )
}

fun isValidHeight(height: String): Boolean {
    val regex = Regex("^(\\d*(\\.\\d{0,1})?)?$") // 允许输入整数或最多一位小数
    // The regex also accepts "" and "5.", so the float check rejects empty or "." and the sign
    // check rejects "0" or "0.0". "170.5" passes and "170.55" fails.
    return regex.matches(height) && height.toFloatOrNull() != null && height.toFloatOrNull()!! > 0
}

private fun parseNutritionUser(userInfo: String?): NutritionUser? {
    if (userInfo.isNullOrBlank()) return null
    // Malformed JSON yields null instead of throwing, so the form starts empty.
    return runCatching {
        Gson().fromJson(userInfo, NutritionUser::class.java)
    }.getOrNull()
}

internal fun hasAnyQuestionnaireInput(
    height: String,
    gender: Int,
    weight: String,
    age: String,
    exerciseCode: String,
): Boolean {
    // Gender 0 means no selection, so only 1 or above counts as input.
    return height.isNotEmpty() ||
        gender > 0 ||
        weight.isNotEmpty() ||
        age.isNotEmpty() ||
        exerciseCode.isNotEmpty()
}

internal fun hasQuestionnaireChanges(
    data: NutritionUser,
    height: String,
    weight: String,
    age: String,
    gender: Int,
    exerciseCode: String,
): Boolean {
    // Gender is compared after the same one-step shift used for prefill, so a null stored gender
    // matches 0 (no selection). Other fields are compared with Float/Int toString, so input "170"
    // counts as changed against a stored 170f ("170.0").
    return !(height == data.height.toString() &&
        weight == data.weight.toString() &&
        age == data.age.toString() &&
        gender == (data.gender ?: -1) + 1 &&
        exerciseCode == data.activityLevel.toString())
}

// Shifts the stored gender code by one so that 0 stands for no selection.
private fun NutritionUser?.toPrefillGender(): Int {
    return when (this?.gender) {
        0 -> 1
        1 -> 2
        else -> 0
    }
}

/**
 * Zero or negative stored values prefill as an empty field.
 */
private fun NutritionUser?.toPrefillHeight(): String = this?.height?.takeIf { it > 0f }?.toString().orEmpty()

private fun NutritionUser?.toPrefillWeight(): String = this?.weight?.takeIf { it > 0f }?.toString().orEmpty()

private fun NutritionUser?.toPrefillAge(): String = this?.age?.takeIf { it > 0 }?.toString().orEmpty()

fun isValidAge(age: String): Boolean {
    // Rejects signs like "-5" or "+5" before parsing. Empty input fails at toIntOrNull. 0 and 100
    // are both accepted.
    if (age.any { !it.isDigit() }) return false
    val value = age.toIntOrNull() ?: return false
    return value in 0..100
}

private fun readNutritionUserState(state: State<NutritionUserStateUiState>): NutritionUserStateUiState = state.value

private fun readScreenUiState(state: State<UiState>): UiState = state.value

internal fun setAssessmentInput6(state: MutableState<String>, value: String) {
    state.value = value
}

internal fun setAssessmentInput8(state: MutableState<String>, value: String) {
    state.value = value
}

internal fun setAssessmentInput12(state: MutableState<String>, value: String) {
    state.value = value
}

internal fun setAssessmentInput16(state: MutableState<String>, value: String) {
    state.value = value
}

internal fun setExerciseDialogInput(state: MutableState<String>, value: String) {
    state.value = value
}
