/*
 * Assigns each save-ingredient UI state to the view model's _searchState.value, so the newest
 * emitted state replaces the previous one.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class SaveIngredientStateCollector(
    private val viewModel: NutritionViewModel
) : FlowCollector<FoodDetailDataStateUiState> {
    override suspend fun emit(value: FoodDetailDataStateUiState) {
        viewModel._searchState.value = value
    }
}
