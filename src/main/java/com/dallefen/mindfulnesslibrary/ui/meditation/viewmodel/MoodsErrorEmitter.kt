/*
 * Wraps a caught throwable in ModInfoListUiState.Error and emits it, the mood-list counterpart of
 * LibraryCategoryErrorEmitter.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.ModInfoListUiState
import kotlinx.coroutines.flow.FlowCollector

internal class MoodsErrorEmitter {
    suspend fun emit(collector: FlowCollector<ModInfoListUiState>, e: Throwable) {
        collector.emit(ModInfoListUiState.Error(e))
    }
}
