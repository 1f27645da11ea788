/*
 * Turns a failure into an Error history state and emits it, so the error reaches the collector as
 * a state rather than an exception.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodHistoryListStateUiState

import kotlinx.coroutines.flow.FlowCollector

private class SearchHistoryErrorHandler {
    suspend fun handle(collector: FlowCollector<FoodHistoryListStateUiState>, e: Throwable) {
        collector.emit(FoodHistoryListStateUiState.Error(e))
    }
}
