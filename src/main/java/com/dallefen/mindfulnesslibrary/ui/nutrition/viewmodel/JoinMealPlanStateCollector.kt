package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * JoinMealPlanStateCollector is a FlowCollector that collects the state of the joined nutrition meal plan.
 * It updates the LiveData object in the NutritionViewModel with the new state.
 * @param viewModel The NutritionViewModel instance to which the liveData object belongs.
 */
class JoinMealPlanStateCollector(private val viewModel: NutritionViewModel) : FlowCollector<NutritionMealPlanStateUiState> {
    override suspend fun emit(state: NutritionMealPlanStateUiState) {
        // Every emitted state overwrites _joinMealPlanData, in emission order; nothing here
        // filters, merges or skips repeated states.
        viewModel._joinMealPlanData.value = state
    }
}
