package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps the throwable unchanged so the UI state keeps the original cause.
 */
internal suspend fun FlowCollector<NutritionMealPlanStateUiState>.emitError(e: Throwable) {
    emit(NutritionMealPlanStateUiState.Error(e))
}
