/*
 * Converts raw responses into category-list UI states for a downstream collector.
 * CategoryListLoadMoreMapFlow creates one of these for each collect call.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategoryMoreList
import com.dallefen.mindfulnesslibrary.uistate.MeditationCategoryListUiState

import kotlinx.coroutines.flow.FlowCollector

// Maps each response to Success, or to Empty when it carries no data.
internal class CategoryListLoadMoreMapCollector<T>(
    private val collector: FlowCollector<MeditationCategoryListUiState>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast checks only that the value is a BaseResponse, because the type argument is
        // erased. A value of any other type throws ClassCastException.
        val stateValue = (value as BaseResponse<MeditationCategoryMoreList>).data?.let {
            MeditationCategoryListUiState.Success(it)
        } ?: run {
            MeditationCategoryListUiState.Empty
        }
        collector.emit(stateValue)
    }
}
