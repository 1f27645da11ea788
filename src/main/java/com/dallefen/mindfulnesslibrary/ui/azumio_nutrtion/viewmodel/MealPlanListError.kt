/*
 * Wraps a failure in the Error state and emits it to the meal plan list collector, keeping the
 * original throwable.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.MealPlanListResponseUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Error step of [AzumioNutritionViewModel.getMealPlanList2].
 */
internal suspend fun FlowCollector<MealPlanListResponseUiState>.emitMealPlanListError(throwable: Throwable) {
    emit(MealPlanListResponseUiState.Error(throwable))
}
