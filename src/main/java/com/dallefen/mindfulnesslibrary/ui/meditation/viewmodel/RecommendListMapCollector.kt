/*
 * Turns one recommendation API response into a UI state: Success wrapping the MoodDetail list in
 * RecommendList when data is present, otherwise Empty.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.lib_common.bean.MoodDetail
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.RecommendList
import com.dallefen.mindfulnesslibrary.uistate.RecommendListStateUiState

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<RecommendListStateUiState>.collectMapToRecommendListStateUiState(
    response: BaseResponse<List<MoodDetail>>
) {
    // Because emit returns Unit, the elvis branch runs only for null data; an empty list still
    // yields Success.
    response.data?.let {
        emit(RecommendListStateUiState.Success(RecommendList(it)))
    } ?: emit(RecommendListStateUiState.Empty)
}
