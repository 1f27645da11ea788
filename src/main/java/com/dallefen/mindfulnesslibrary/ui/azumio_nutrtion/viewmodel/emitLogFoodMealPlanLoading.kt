/*
 * Emits UiState.Loading on the receiving collector as a start marker.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState

import kotlinx.coroutines.flow.FlowCollector

/** logFoodMealPlan 流开始时发出 Loading */
private suspend fun FlowCollector<UiState>.emitLogFoodMealPlanLoading() {
    // Suspends until the downstream collector has taken the value.
    emit(UiState.Loading)
}
