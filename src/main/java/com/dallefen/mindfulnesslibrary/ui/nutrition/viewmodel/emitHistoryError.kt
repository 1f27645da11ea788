/*
 * An extension that wraps the given throwable in an Error state and emits it to a history list
 * state collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodHistoryListStateUiState
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<FoodHistoryListStateUiState>.emitHistoryError(it: Throwable) {
    emit(FoodHistoryListStateUiState.Error(it))
}
