package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState
import kotlinx.coroutines.flow.FlowCollector
import com.dallefen.mindfulnesslibrary.uistate.UiState

/**
 * Emitted before the request starts so the screen leaves its previous state.
 */
internal suspend fun FlowCollector<NutritionMealPlanStateUiState>.emitLoading() {
    emit(NutritionMealPlanStateUiState.Loading)
}

/**
     * Emit a Loading state to represent the state of a loading operation.
     */
suspend fun FlowCollector<UiState>.emitLoadingState() {
    // Emits UiState.Loading unchanged, with no detail about which operation is loading.
    emit(UiState.Loading)
}
