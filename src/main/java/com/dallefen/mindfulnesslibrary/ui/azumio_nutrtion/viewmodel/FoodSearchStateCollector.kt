/*
 * Acts as the final collector of the food search chain, where each UI state it receives replaces
 * the view model's post-search state.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.SearchFoodBeanListUiState
import kotlinx.coroutines.flow.FlowCollector

internal class FoodSearchStateCollector(
    private val viewModel: AzumioNutritionViewModel
) : FlowCollector<SearchFoodBeanListUiState> {
    override suspend fun emit(value: SearchFoodBeanListUiState) {
        viewModel._postFoodSearchState.value = value
    }
}
