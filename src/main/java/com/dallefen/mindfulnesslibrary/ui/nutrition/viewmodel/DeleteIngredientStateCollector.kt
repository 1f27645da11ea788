/*
 * Acts as the last collector: each emitted food-detail state is written into the view model's
 * _searchState, and a later state overwrites an earlier one.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState

import kotlinx.coroutines.flow.FlowCollector

internal class DeleteIngredientStateCollector(
    private val viewModel: NutritionViewModel
) : FlowCollector<FoodDetailDataStateUiState> {
    override suspend fun emit(state: FoodDetailDataStateUiState) {
        viewModel._searchState.value = state
    }
}
