package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emitted before the request starts so the screen leaves its previous state.
 */
internal suspend fun FlowCollector<NutritionMealPlanStateUiState>.emitLoading() {
    emit(NutritionMealPlanStateUiState.Loading)
}
