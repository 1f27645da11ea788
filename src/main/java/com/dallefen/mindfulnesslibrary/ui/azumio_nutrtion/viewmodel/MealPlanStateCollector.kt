/*
 * Final collector that stores each meal-plan state in the view model's _currentMealPlan holder.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class MealPlanStateCollector (private val model:AzumioNutritionViewModel): FlowCollector<NutritionMealPlanStateUiState>{
    override suspend fun emit(value: NutritionMealPlanStateUiState) {
        // Each emit replaces the previous value, so only the latest state is kept.
        model._currentMealPlan.value = value
    }
}
