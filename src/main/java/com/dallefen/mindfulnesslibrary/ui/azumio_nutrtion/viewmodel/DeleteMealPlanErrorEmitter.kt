/*
 * Emits an Error state wrapping the given throwable into the meal plan state stream being
 * collected.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NutritionMealPlanStateUiState>.emitDeleteMealPlanError(e: Throwable) {
    emit(NutritionMealPlanStateUiState.Error(e))
}
