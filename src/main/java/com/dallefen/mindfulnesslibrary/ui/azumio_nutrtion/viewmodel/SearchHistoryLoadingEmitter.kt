/*
 * Emits one Loading history state into the given collector, marking a request as in progress for
 * whoever observes that state.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodHistoryListStateUiState

import kotlinx.coroutines.flow.FlowCollector

private class SearchHistoryLoadingEmitter {
    suspend fun emitLoading(collector: FlowCollector<FoodHistoryListStateUiState>) {
        collector.emit(FoodHistoryListStateUiState.Loading)
    }
}
