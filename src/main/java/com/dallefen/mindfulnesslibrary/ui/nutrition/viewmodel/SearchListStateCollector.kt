/*
 * Writes each FoodSearchDataInfoUiState emitted by the search flow straight into the view model's
 * _foodSearchUIState, so every new value replaces the previous state.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class SearchListStateCollector(
    private val viewModel: NutritionViewModel
) : FlowCollector<com.dallefen.mindfulnesslibrary.uistate.FoodSearchDataInfoUiState> {

    override suspend fun emit(value: com.dallefen.mindfulnesslibrary.uistate.FoodSearchDataInfoUiState) {
        viewModel._foodSearchUIState.value = value
    }
}
