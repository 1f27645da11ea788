/*
 * Writes every meal plan state it receives into the view model's _mealPlanData holder, so each new
 * emission replaces the one before it.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class GetDayStateCollector(private val viewModel: NutritionViewModel) : FlowCollector<NutritionMealPlanDataStateUiState> {
    override suspend fun emit(value: NutritionMealPlanDataStateUiState) {
        viewModel._mealPlanData.value = value
    }
}
