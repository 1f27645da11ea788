/*
 * Emits the Loading state for the day meal plan into the given collector, once per call and with
 * no other work.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class GetDayLoadingEmitter {
    suspend operator fun invoke(collector: FlowCollector<NutritionMealPlanDataStateUiState>) {
        collector.emit(NutritionMealPlanDataStateUiState.Loading)
    }

}
