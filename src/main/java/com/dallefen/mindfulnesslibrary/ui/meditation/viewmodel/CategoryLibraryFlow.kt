/*
 * Adapts a response flow into a flow of library-list UI states; no work happens until someone
 * collects.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategory
import com.dallefen.mindfulnesslibrary.uistate.MeditationCategoryLibraryListUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CategoryLibraryFlow(
    private val source: Flow<BaseResponse<List<MeditationCategory>>>
) : Flow<MeditationCategoryLibraryListUiState> {
    override suspend fun collect(collector: FlowCollector<MeditationCategoryLibraryListUiState>) {
        // Each collect call collects the source again, wrapping the downstream collector so every
        // response is mapped before it arrives.
        source.collect(CategoryLibraryCollector(collector))
    }
}
