/*
 * Terminal collector that writes every state it receives into the view model's _loggedDays, so
 * each new state overwrites the previous value.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.MealPlanFoodDaysStateUiState
import kotlinx.coroutines.flow.FlowCollector

class MealPlanLogDaysStateCollector(
    private val viewModel: NutritionViewModel
) : FlowCollector<MealPlanFoodDaysStateUiState> {
    override suspend fun emit(value: MealPlanFoodDaysStateUiState) {
        viewModel._loggedDays.value = value
    }
}
