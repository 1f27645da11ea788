/*
 * An extension that emits the single Loading state to a history list state collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodHistoryListStateUiState
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<FoodHistoryListStateUiState>.emitHistoryLoading() {
    emit(FoodHistoryListStateUiState.Loading)
}
