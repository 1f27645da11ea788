/*
 * Maps each paged category response to a category-list UI state and forwards it to the wrapped
 * collector, one state per response.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategoryMoreList
import com.dallefen.mindfulnesslibrary.uistate.MeditationCategoryListUiState

import kotlinx.coroutines.flow.FlowCollector

internal class CategoryListCollector(private val collector: FlowCollector<MeditationCategoryListUiState>) :
    FlowCollector<BaseResponse<MeditationCategoryMoreList>> {

    override suspend fun emit(value: BaseResponse<MeditationCategoryMoreList>) {
        // Only a null payload gives Empty; any non-null page becomes Success as it stands, even
        // one holding no items.
        val list = when (val data = value.data) {
            null -> MeditationCategoryListUiState.Empty
            else -> MeditationCategoryListUiState.Success(data)
        }
        collector.emit(list)
    }
}
