/*
 * Pushes each emitted detail state straight into the view model's detail state holder, replacing
 * the previous value.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.SearchFoodNutritionUiState

import kotlinx.coroutines.flow.FlowCollector

private class FoodDetailStateCollector(
    private val viewModel: AzumioNutritionViewModel
) : FlowCollector<SearchFoodNutritionUiState> {
    override suspend fun emit(value: SearchFoodNutritionUiState) {
        viewModel._foodDetailState.value = value
    }
}
