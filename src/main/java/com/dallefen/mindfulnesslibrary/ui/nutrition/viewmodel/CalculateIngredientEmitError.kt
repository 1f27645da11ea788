/*
 * Wraps a throwable in an Error ingredient state and emits it to whichever collector the caller
 * passes.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class CalculateIngredientEmitError {

    suspend fun emitTo(
        collector: FlowCollector<IngredientStateUiState>,
        e: Throwable
    ) {
        collector.emit(IngredientStateUiState.Error(e))
    }
}
