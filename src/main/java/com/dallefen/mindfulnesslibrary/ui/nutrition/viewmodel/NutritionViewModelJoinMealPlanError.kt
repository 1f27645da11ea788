/*
 * Turns a failure in the join-meal-plan flow into an Error state that carries the throwable, and
 * emits that state to the given collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState
import kotlinx.coroutines.flow.FlowCollector

class NutritionViewModelJoinMealPlanError {

    public suspend fun invoke(collector: FlowCollector<NutritionMealPlanStateUiState>, e: Throwable) {

        collector.emit(
            NutritionMealPlanStateUiState.Error(e)
        )

    }

}
