/*
 * Wraps a throwable in the error UI state and emits it to the given collector, so failures become
 * UI state.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.MealPlanDetailUiState
import kotlinx.coroutines.flow.FlowCollector

class MealPlanDetailErrorBlock {
    suspend operator fun invoke(collector: FlowCollector<MealPlanDetailUiState>, e: Throwable) {
        collector.emit(MealPlanDetailUiState.Error(e))
    }
}
