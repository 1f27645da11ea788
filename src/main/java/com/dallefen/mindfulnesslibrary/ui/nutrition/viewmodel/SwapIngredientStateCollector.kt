/*
 * Writes each food-detail UI state it receives into the view model's _searchState, replacing the
 * previous value.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState

import kotlinx.coroutines.flow.FlowCollector

internal class SwapIngredientStateCollector(
    private val viewModel: NutritionViewModel
) : FlowCollector<FoodDetailDataStateUiState> {
    override suspend fun emit(value: FoodDetailDataStateUiState) {
        viewModel._searchState.value = value
    }
}
