/*
 * Collector adapter used by LibraryCategoryFlow: it turns each category response into a UI state
 * as it arrives and forwards that state to the wrapped collector.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategoryInfo
import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategoryList
import com.dallefen.mindfulnesslibrary.uistate.MeditationCategoryUiState
import kotlinx.coroutines.flow.FlowCollector

class LibraryCategoryMapCollector(
    private val collector: FlowCollector<MeditationCategoryUiState>
) : FlowCollector<BaseResponse<List<MeditationCategoryInfo>>> {
    // A response without data is reported as an empty state.
    override suspend fun emit(value: BaseResponse<List<MeditationCategoryInfo>>) {
        // Non-null data, even an empty list, becomes Success holding a new mutable copy of the
        // list; for example, data with two categories yields Success over a two-element list.
        val state = value.data?.let { list -> MeditationCategoryUiState.Success(MeditationCategoryList(list.toMutableList())) } ?: MeditationCategoryUiState.Empty
        collector.emit(state)
    }
}
