/*
 * Wraps a throwable in an Error food detail state and emits it to whichever collector the caller
 * passes.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class CalculateFoodEmitError {

    suspend fun emitTo(
        collector: FlowCollector<FoodDetailDataStateUiState>,
        e: Throwable
    ) {
        collector.emit(FoodDetailDataStateUiState.Error(e))
    }
}
