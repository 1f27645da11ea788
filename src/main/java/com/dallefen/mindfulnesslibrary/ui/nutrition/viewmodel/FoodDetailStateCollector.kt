/*
 * A collector that assigns each food detail state it receives to the view model's
 * _foodDetailState, so the newest state replaces the previous one.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.SearchFoodNutritionUiState
import kotlinx.coroutines.flow.FlowCollector

private class FoodDetailStateCollector(private val viewModel: NutritionViewModel) :
    FlowCollector<SearchFoodNutritionUiState> {
    override suspend fun emit(value: SearchFoodNutritionUiState) {
        viewModel._foodDetailState.value = value
    }
}
