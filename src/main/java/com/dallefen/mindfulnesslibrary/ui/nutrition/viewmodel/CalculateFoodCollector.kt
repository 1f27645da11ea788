/*
 * Writes each food detail UI state it receives into the view model's temporary food data state,
 * replacing whatever value was there before.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class CalculateFoodCollector(
    private val viewModel: NutritionViewModel
) : FlowCollector<FoodDetailDataStateUiState> {

    override suspend fun emit(state: FoodDetailDataStateUiState) {
        viewModel._tempFoodDataState.value = state
    }
}
