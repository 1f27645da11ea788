/*
 * Emits the Loading state to a food days collector; as a suspend extension it must run inside a
 * flow or collector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.MealPlanFoodDaysStateUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Loading step of [AzumioNutritionViewModel.getMealPlanLogDays].
 */
internal suspend fun FlowCollector<MealPlanFoodDaysStateUiState>.emitMealPlanFoodDaysLoading() {
    emit(MealPlanFoodDaysStateUiState.Loading)
}
