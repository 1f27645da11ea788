/*
 * When the search flow fails, publishes FoodSearchDataInfoUiState.Error with the throwable into
 * the view model's _foodSearchUIState, so the UI sees the exception that ended the search.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class SearchListError(
    private val viewModel: NutritionViewModel
) {

    suspend fun handle(
        collector: FlowCollector<com.dallefen.mindfulnesslibrary.uistate.FoodSearchDataInfoUiState>,
        e: Throwable
    ) {
        viewModel._foodSearchUIState.value =
            com.dallefen.mindfulnesslibrary.uistate.FoodSearchDataInfoUiState.Error(e)
    }
}
