/*
 * Wraps a thrown error in an Error state for the day meal plan and emits it into the collector
 * passed in, so callers can report failures as ordinary states.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class GetDayErrorEmitter {
    suspend operator fun invoke(collector: FlowCollector<NutritionMealPlanDataStateUiState>, e: Throwable) {
        collector.emit(NutritionMealPlanDataStateUiState.Error(e))
    }
}
