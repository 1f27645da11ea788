/*
 * Sets the view model's _foodSearchUIState to Loading; the state collector and the error handler
 * write the later states that replace it.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class SearchListLoading(
    private val viewModel: NutritionViewModel
) {

    suspend fun collect(
        collector: FlowCollector<com.dallefen.mindfulnesslibrary.uistate.FoodSearchDataInfoUiState>
    ) {
        viewModel._foodSearchUIState.value =
            com.dallefen.mindfulnesslibrary.uistate.FoodSearchDataInfoUiState.Loading
    }
}
