/*
 * Emits the Loading state on the receiving collector; being a member extension, it needs an
 * emitter instance in scope to be called.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.MealPlanFoodDaysStateUiState
import kotlinx.coroutines.flow.FlowCollector

class MealPlanLogDaysLoadingEmitter {
   suspend fun FlowCollector<MealPlanFoodDaysStateUiState>.invoke() {
        emit(MealPlanFoodDaysStateUiState.Loading)
    }
}
