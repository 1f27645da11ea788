/*
 * Converts raw mood responses into mood-list UI states and passes each result on to the wrapped
 * collector.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.MoodList
import com.dallefen.mindfulnesslibrary.uistate.MoodListUiState

import kotlinx.coroutines.flow.FlowCollector

// Maps each response to Success, or to Empty when it carries no data.
internal class CurrentMoodMapCollector<T>(
    private val collector: FlowCollector<MoodListUiState>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast checks only that the value is a BaseResponse, because the type argument is
        // erased. A value of any other type throws ClassCastException.
        val stateValue = (value as BaseResponse<MoodList>).data?.let {
            MoodListUiState.Success(it)
        } ?: run {
            MoodListUiState.Empty
        }
        collector.emit(stateValue)
    }
}
