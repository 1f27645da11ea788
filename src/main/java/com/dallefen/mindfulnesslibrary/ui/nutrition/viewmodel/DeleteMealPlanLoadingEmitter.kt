/*
 * Emits the single Loading state to the given meal-plan state collector each time it is invoked.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState
import kotlinx.coroutines.flow.FlowCollector

class DeleteMealPlanLoadingEmitter {

    suspend operator fun invoke(collector: FlowCollector<NutritionMealPlanStateUiState>) {
        collector.emit(NutritionMealPlanStateUiState.Loading)
    }
}
