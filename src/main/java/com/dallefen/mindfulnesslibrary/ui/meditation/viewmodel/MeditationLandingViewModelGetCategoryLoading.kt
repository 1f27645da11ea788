/*
 * Start step for the category pipeline: each invoke emits the Loading state once to whatever
 * collector it receives, and does nothing else.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.MeditationCategoryLibraryListUiState
import kotlinx.coroutines.flow.FlowCollector

internal class MeditationLandingViewModelGetCategoryLoading :
    suspend (FlowCollector<MeditationCategoryLibraryListUiState>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<MeditationCategoryLibraryListUiState>) {
        collector.emit(MeditationCategoryLibraryListUiState.Loading)
    }
}
