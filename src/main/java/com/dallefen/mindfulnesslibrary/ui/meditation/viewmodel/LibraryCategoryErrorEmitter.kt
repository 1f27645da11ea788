/*
 * Wraps a caught throwable in a category Error state and emits it, suspending until the given
 * collector accepts it.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.MeditationCategoryUiState
import kotlinx.coroutines.flow.FlowCollector

internal class LibraryCategoryErrorEmitter {
    suspend fun emit(collector: FlowCollector<MeditationCategoryUiState>, e: Throwable) {
        collector.emit(MeditationCategoryUiState.Error(e))
    }
}
