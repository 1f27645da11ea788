/*
 * Emits the Loading state to a meal plan list collector, suspending until the downstream collector
 * has handled it.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.MealPlanListResponseUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Loading step of [AzumioNutritionViewModel.getMealPlanList2].
 */
internal suspend fun FlowCollector<MealPlanListResponseUiState>.emitMealPlanListLoading() {
    emit(MealPlanListResponseUiState.Loading)
}
