/*
 * Stores each emitted food-detail state into the view model's _searchState, so ingredient-deletion
 * results are written to the search state.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * 删除成分后搜索状态收集器
 */
internal class DeleteIngredientSearchStateCollector(
    private val viewModel: AzumioNutritionViewModel
) : FlowCollector<FoodDetailDataStateUiState> {
    override suspend fun emit(value: FoodDetailDataStateUiState) {
        // Each emission replaces whatever value was stored before.
        viewModel._searchState.value = value
    }
}
