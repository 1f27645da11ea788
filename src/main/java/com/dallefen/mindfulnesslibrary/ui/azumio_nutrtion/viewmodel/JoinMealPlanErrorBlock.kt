/*
 * Wraps a caught throwable in the Error state and emits it downstream, so a failed join reaches
 * the UI as a state.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState

import kotlinx.coroutines.flow.FlowCollector

internal class JoinMealPlanErrorBlock {
    suspend operator fun invoke(
        collector: FlowCollector<NutritionMealPlanStateUiState>,
        e: Throwable,
    ) {
        collector.emit(NutritionMealPlanStateUiState.Error(e))
    }
}
