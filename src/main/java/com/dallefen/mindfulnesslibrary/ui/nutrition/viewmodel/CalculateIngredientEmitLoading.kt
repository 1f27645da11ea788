/*
 * Emits the Loading ingredient state to the given collector; nothing else is sent and no data is
 * attached.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class CalculateIngredientEmitLoading {

    suspend fun emitTo(
        collector: FlowCollector<IngredientStateUiState>
    ) {
        collector.emit(IngredientStateUiState.Loading)
    }
}
