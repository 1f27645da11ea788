/*
 * Exposes a flow of category-list responses as a flow of UI states. Each response passes through
 * CategoryListLoadMoreMapCollector, which forwards the mapped state to the caller's collector.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategoryMoreList
import com.dallefen.mindfulnesslibrary.uistate.MeditationCategoryListUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CategoryListLoadMoreMapFlow(
    private val flow: Flow<BaseResponse<MeditationCategoryMoreList>>,
) : Flow<MeditationCategoryListUiState> {
    override suspend fun collect(collector: FlowCollector<MeditationCategoryListUiState>) {
        // Nothing is read from the source until collect runs, and each collect call collects the
        // source again.
        flow.collect(CategoryListLoadMoreMapCollector(collector))
    }
}
