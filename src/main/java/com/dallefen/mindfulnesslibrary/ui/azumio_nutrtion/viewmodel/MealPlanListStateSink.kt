/*
 * Ends the meal plan list flow by writing each state into the view model's backing value, so the
 * latest state replaces the one before it.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.MealPlanListResponseUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Stores the states of [AzumioNutritionViewModel.getMealPlanList2] in the view model.
 */
internal class MealPlanListStateSink(
    private val viewModel: AzumioNutritionViewModel,
) : FlowCollector<MealPlanListResponseUiState> {
    override suspend fun emit(
        state: MealPlanListResponseUiState,
    ) {
        viewModel._mealPlanList2.value = state
    }
}
