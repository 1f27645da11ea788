/*
 * Assigns each meal-plan save state to the view model's _saveState.value, where the newest state
 * replaces the last one.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState
import kotlinx.coroutines.flow.FlowCollector

internal class SaveMealPlanFoodStateCollector(
    private val viewModel: NutritionViewModel
) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) {
        viewModel._saveState.value = value
    }
}
