package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState
import kotlinx.coroutines.flow.FlowCollector
import com.dallefen.mindfulnesslibrary.uistate.UiState

/**
 * Wraps the throwable unchanged so the UI state keeps the original cause.
 */
internal suspend fun FlowCollector<NutritionMealPlanStateUiState>.emitError(e: Throwable) {
    emit(NutritionMealPlanStateUiState.Error(e))
}

/**
     * Emit an Error state to represent the state of an error operation.
     * @param e The Throwable object that caused the error.
     */
suspend fun FlowCollector<UiState>.emitErrorState(e: Throwable) {
    // The throwable is wrapped as given, without mapping or filtering.
    emit(UiState.Error(e))
}
