/*
 * A terminal collector that writes each UI state it receives into the view model's _mealPlanItem2
 * value, replacing the previous value.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.MealPlanDetailUiState
import kotlinx.coroutines.flow.FlowCollector

class MealPlanDetailStateCollector(private val model: AzumioNutritionViewModel) : FlowCollector<MealPlanDetailUiState> {
    override suspend fun emit(value: MealPlanDetailUiState) {
        model._mealPlanItem2.value = value
    }
}
