/*
 * Writes every food detail state it receives into the view model's _foodDataState holder, so each
 * new emission replaces the one before it.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class GetFoodDataStateCollector(private val viewModel: NutritionViewModel) : FlowCollector<FoodDetailDataStateUiState> {
    override suspend fun emit(value: FoodDetailDataStateUiState) {
        viewModel._foodDataState.value = value
    }
}
