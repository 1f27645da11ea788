/*
 * Writes each ingredient UI state it receives into the view model's food ingredient state,
 * replacing whatever value was there before.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class CalculateIngredientCollector(
    private val viewModel: NutritionViewModel
) : FlowCollector<IngredientStateUiState> {

    override suspend fun emit(state: IngredientStateUiState) {
        viewModel._foodIngredientState.value = state
    }
}
