/*
 * Stores each food-detail state it receives in the view model's _searchState value, so each new
 * emission replaces the previous one.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

class SearchStateCollector(
    private val viewModel: AzumioNutritionViewModel
) : FlowCollector<FoodDetailDataStateUiState> {
    override suspend fun emit(value: FoodDetailDataStateUiState) {
        viewModel._searchState.value = value
    }
}
