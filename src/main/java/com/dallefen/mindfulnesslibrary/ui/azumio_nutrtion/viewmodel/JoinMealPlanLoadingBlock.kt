/*
 * Emits the Loading state to the given collector with no payload, marking the join as in progress
 * for the UI.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState

import kotlinx.coroutines.flow.FlowCollector

internal class JoinMealPlanLoadingBlock {
    suspend operator fun invoke(
        collector: FlowCollector<NutritionMealPlanStateUiState>,
    ) {
        collector.emit(NutritionMealPlanStateUiState.Loading)
    }
}
