/*
 * Wraps a thrown error as UiState.Error and emits it to the receiving collector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState

import kotlinx.coroutines.flow.FlowCollector

/** logFoodMealPlan 流出错时发出 Error */
private suspend fun FlowCollector<UiState>.emitLogFoodMealPlanError(e: Throwable) {
    // The Throwable is passed on unchanged.
    emit(UiState.Error(e))
}
