/*
 * Forwards each emitted meal-plan state into the view model's _deleteMealPlan holder, so the
 * latest emission replaces the previous value.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState
import kotlinx.coroutines.flow.FlowCollector

class DeleteMealPlanStateCollector(private val model: NutritionViewModel) :
    FlowCollector<NutritionMealPlanStateUiState> {
    override suspend fun emit(value: NutritionMealPlanStateUiState) {
        model._deleteMealPlan.value = value
    }

}
