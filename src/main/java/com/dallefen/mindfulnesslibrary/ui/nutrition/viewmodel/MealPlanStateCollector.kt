/*
 * Sends meal-plan UI states into the view model's current meal-plan holder.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState

import kotlinx.coroutines.flow.FlowCollector

internal class MealPlanStateCollector(
    private val viewModel: NutritionViewModel,
) : FlowCollector<NutritionMealPlanStateUiState> {
    override suspend fun emit(state: NutritionMealPlanStateUiState) {
        // Each emit overwrites the value, so only the newest state is kept.
        viewModel._currentMealPlan.value = state
    }
}
