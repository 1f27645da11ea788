/*
 * Final collector that stores each ingredient UI state it receives in the view model's
 * _dailyIntakeDetail, so each new value replaces the one before.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState

import kotlinx.coroutines.flow.FlowCollector

class DailyFoodDetailStateCollector(
    private val viewModel: AzumioNutritionViewModel,
) : FlowCollector<IngredientStateUiState> {

    override suspend fun emit(value: IngredientStateUiState) {
        viewModel._dailyIntakeDetail.value = value
    }
}
