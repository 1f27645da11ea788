/*
 * Turns a caught Throwable into a DiscardResponseUiState.Error and emits it, so failures reach the
 * collector as state.
 */
package com.dallefen.mindfulnesslibrary.ui.providers.vm

import com.dallefen.mindfulnesslibrary.uistate.DiscardResponseUiState
import kotlinx.coroutines.flow.FlowCollector

internal class DiscountCardErrorCollector {
    suspend fun emitTo(collector: FlowCollector<DiscardResponseUiState>, e: Throwable) {
        collector.emit(DiscardResponseUiState.Error(e))
    }
}
