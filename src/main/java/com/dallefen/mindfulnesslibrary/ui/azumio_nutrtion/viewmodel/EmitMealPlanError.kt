/*
 * Lets any collector of meal plan states report a caught throwable by emitting it wrapped in the
 * Error state.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanDataStateUiState

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NutritionMealPlanDataStateUiState>.emitMealPlanError(e: Throwable) {
    emit(NutritionMealPlanDataStateUiState.Error(e))
}
