package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState

import kotlinx.coroutines.flow.FlowCollector

/**
     * LogFoodMealPlanStateCollector is a FlowCollector that collects the UI state of a log food meal plan operation and updates the corresponding LiveData in the NutritionViewModel.
     * @param viewModel The NutritionViewModel instance to which the operation belongs.
     */
class LogFoodMealPlanStateCollector(private val viewModel: NutritionViewModel) : FlowCollector<UiState> {
    override suspend fun emit(state: UiState) {
        // Every state, Loading and Error included, overwrites _logState in the order it is
        // emitted.
        viewModel._logState.value = state
    }
}
