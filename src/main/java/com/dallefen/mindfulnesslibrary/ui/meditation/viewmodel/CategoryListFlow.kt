/*
 * Adapts a paged category response flow into a flow of category-list UI states that starts only
 * when collected.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategoryMoreList
import com.dallefen.mindfulnesslibrary.uistate.MeditationCategoryListUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CategoryListFlow(
    private val source: Flow<BaseResponse<MeditationCategoryMoreList>>
) : Flow<MeditationCategoryListUiState> {
    override suspend fun collect(collector: FlowCollector<MeditationCategoryListUiState>) {
        // Every collect call collects the source afresh through a new CategoryListCollector.
        source.collect(CategoryListCollector(collector))
    }
}
