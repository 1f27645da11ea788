/*
 * Wraps the given throwable in an Error UI state and emits it to this collector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<FoodDetailDataStateUiState>.emitError(e: Throwable) {
    emit(FoodDetailDataStateUiState.Error(e))
}
