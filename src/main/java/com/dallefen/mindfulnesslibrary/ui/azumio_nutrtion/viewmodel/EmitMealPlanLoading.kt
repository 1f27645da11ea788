/*
 * Lets any collector of meal plan states signal that work is in progress by emitting the Loading
 * state.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanDataStateUiState

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NutritionMealPlanDataStateUiState>.emitMealPlanLoading() {
    emit(NutritionMealPlanDataStateUiState.Loading)
}
