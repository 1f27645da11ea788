/*
 * Emits the Loading category state every time it is called, unlike the moods loading emitter,
 * which checks existing state first.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.MeditationCategoryUiState
import kotlinx.coroutines.flow.FlowCollector

internal class LibraryCategoryLoadingEmitter {
    suspend fun emit(collector: FlowCollector<MeditationCategoryUiState>) {
        collector.emit(MeditationCategoryUiState.Loading)
    }
}
