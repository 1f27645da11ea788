/*
 * Emits DiscardResponseUiState.Loading to the given collector; the class holds no state, so
 * instances are interchangeable.
 */
package com.dallefen.mindfulnesslibrary.ui.providers.vm

import com.dallefen.mindfulnesslibrary.uistate.DiscardResponseUiState
import kotlinx.coroutines.flow.FlowCollector

internal class DiscountCardLoadingCollector {
    suspend fun emitTo(collector: FlowCollector<DiscardResponseUiState>) {
        collector.emit(DiscardResponseUiState.Loading)
    }
}
