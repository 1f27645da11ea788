package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.tooling.preview.Preview
import com.dallefen.mindfulnesslibrary.network.entity.NutritionAssessment
import com.dallefen.mindfulnesslibrary.network.entity.NutritionUser
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.dallefen.mindfulnesslibrary.uistate.NutritionUserStateUiState
import com.dallefen.mindfulnesslibrary.uistate.UiState
import org.koin.androidx.compose.koinViewModel

private fun healthEditDialogText(state: MutableState<String>): String = state.value

private fun healthEditDialogFlag(state: MutableState<Boolean>): Boolean = state.value

/**
 * Accepts an empty value, or a value made only of digits that parses to a positive number.
 */
fun isValidRecommend(item: String): Boolean {
    val value = item.toFloatOrNull()
    // Empty input passes only through the last check, because toFloatOrNull gives null for "".
    // Digits only rules out signs and decimal points, so "1.5" and "-3" fail, and "0" or "000"
    // fail the positive check.
    return (item.all { it.isDigit() } && value != null && value > 0f) || item.isEmpty()
}

@Preview
@Composable
fun preview() {
    // koinViewModel needs a running Koin context that can supply NutritionViewModel, or the
    // preview cannot obtain the model.
    val model = koinViewModel<NutritionViewModel>()
    NutritionAssessment3Screen(null, model)
}

private fun nutritionUserStateValue(state: State<NutritionUserStateUiState>): NutritionUserStateUiState =
    state.value

private fun uiStateValue(state: State<UiState>): UiState = state.value

private fun setAssessmentPair(
    state: MutableState<Pair<Boolean, NutritionAssessment>>,
    pair: Pair<Boolean, NutritionAssessment>
) {
    // Assigning a whole new pair to the state notifies composables that read it, so they
    // recompose.
    state.value = pair
}

private fun setNutritionUser(state: MutableState<NutritionUser>, user: NutritionUser) {
    state.value = user
}

private fun setNutritionField12(state: MutableState<String>, s: String) {
    state.value = s
}

private fun setNutritionField16(state: MutableState<String>, s: String) {
    state.value = s
}

private fun setNutritionField20(state: MutableState<String>, s: String) {
    state.value = s
}

private fun setNutritionField24(state: MutableState<String>, s: String) {
    state.value = s
}

private fun setHealthEditDialogFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setHealthEditDialogText(state: MutableState<String>, text: String) {
    state.value = text
}
