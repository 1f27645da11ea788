/*
 * Error step for the category pipeline: given a collector and the thrown error, it emits one Error
 * state wrapping that throwable, so a failure reaches the UI as a state.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.MeditationCategoryLibraryListUiState
import kotlinx.coroutines.flow.FlowCollector

internal class MeditationLandingViewModelGetCategoryError :
    suspend (FlowCollector<MeditationCategoryLibraryListUiState>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<MeditationCategoryLibraryListUiState>, e: Throwable) {
        collector.emit(MeditationCategoryLibraryListUiState.Error(e))
    }
}
