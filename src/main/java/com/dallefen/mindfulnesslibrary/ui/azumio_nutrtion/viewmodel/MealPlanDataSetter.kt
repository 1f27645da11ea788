/*
 * Writes every emitted meal plan state into the view model's backing state, so a flow of meal plan
 * states can be collected straight into it.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanDataStateUiState

import kotlinx.coroutines.flow.FlowCollector

internal class MealPlanDataSetter(private val model: AzumioNutritionViewModel) :
    FlowCollector<NutritionMealPlanDataStateUiState> {
    override suspend fun emit(value: NutritionMealPlanDataStateUiState) {
        model._mealPlanData.value = value
    }
}
