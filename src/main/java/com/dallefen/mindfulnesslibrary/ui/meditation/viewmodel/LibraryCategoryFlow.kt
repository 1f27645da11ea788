/*
 * Maps a flow of category responses into category UI states with no extra operators. Each call to
 * collect re-collects the upstream through a new LibraryCategoryMapCollector, so every response
 * becomes exactly one emitted state.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategoryInfo
import com.dallefen.mindfulnesslibrary.uistate.MeditationCategoryUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LibraryCategoryFlow(
    private val upstream: Flow<BaseResponse<List<MeditationCategoryInfo>>>
) : Flow<MeditationCategoryUiState> {
    override suspend fun collect(collector: FlowCollector<MeditationCategoryUiState>) {
        upstream.collect(LibraryCategoryMapCollector(collector))
    }
}
