/*
 * Emits the Loading UI state to this collector, suspending like any other emit call.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<FoodDetailDataStateUiState>.emitLoading() {
    emit(FoodDetailDataStateUiState.Loading)
}
