/*
 * Stores each received UI state in the view model's _searchState. Each assignment overwrites the
 * state held before.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class AddIngredientStateCollector(
    private val viewModel: NutritionViewModel,
) : FlowCollector<FoodDetailDataStateUiState> {
    override suspend fun emit(value: FoodDetailDataStateUiState) {
        viewModel._searchState.value = value
    }
}
