/*
 * Receives ingredient UI states and writes each one into the view model's _dailyIntakeDetail, so
 * the latest emission replaces the earlier value.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class DailyFoodDetailStateCollector(private val viewModel: NutritionViewModel) : FlowCollector<IngredientStateUiState> {
    override suspend fun emit(value: IngredientStateUiState) { viewModel._dailyIntakeDetail.value = value }
}
