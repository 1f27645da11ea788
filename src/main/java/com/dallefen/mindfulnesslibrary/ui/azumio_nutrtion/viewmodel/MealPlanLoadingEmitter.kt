/*
 * Emits the meal-plan Loading state to the collector this extension is called on.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NutritionMealPlanStateUiState>.emitLoading() = emit(NutritionMealPlanStateUiState.Loading)
