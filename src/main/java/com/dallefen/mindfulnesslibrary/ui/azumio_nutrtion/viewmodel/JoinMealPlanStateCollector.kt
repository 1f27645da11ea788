/*
 * Terminal collector that writes every received meal-plan state into the view model's
 * _joinMealPlanData, so the latest state replaces the previous one.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState

import kotlinx.coroutines.flow.FlowCollector

internal class JoinMealPlanStateCollector(
    private val viewModel: AzumioNutritionViewModel,
) : FlowCollector<NutritionMealPlanStateUiState> {
    override suspend fun emit(value: NutritionMealPlanStateUiState) {
        viewModel._joinMealPlanData.value = value
    }
}
