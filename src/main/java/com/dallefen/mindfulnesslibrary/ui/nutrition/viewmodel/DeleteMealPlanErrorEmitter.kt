/*
 * Turns a failure into a single Error state wrapping the throwable, emitted to the given meal-plan
 * state collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState
import kotlinx.coroutines.flow.FlowCollector

class DeleteMealPlanErrorEmitter {
    suspend operator fun invoke(collector: FlowCollector<NutritionMealPlanStateUiState>, e: Throwable) {
        collector.emit(NutritionMealPlanStateUiState.Error(e))
    }

}
