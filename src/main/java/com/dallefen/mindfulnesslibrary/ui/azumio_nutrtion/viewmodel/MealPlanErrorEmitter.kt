/*
 * Wraps a throwable in the meal-plan Error state; the receiver type separates it from the
 * food-detail emitError.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NutritionMealPlanStateUiState>.emitError(e:Throwable) = emit(NutritionMealPlanStateUiState.Error(e))
