/*
 * Ends the delete-meal-plan pipeline by writing each emitted state into the view model's
 * _deleteMealPlan holder, so only the latest state is kept there.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteMealPlanStateCollector(
    private val viewModel: AzumioNutritionViewModel,
) : FlowCollector<NutritionMealPlanStateUiState> {
    override suspend fun emit(value: NutritionMealPlanStateUiState) {
        viewModel._deleteMealPlan.value = value
    }
}
