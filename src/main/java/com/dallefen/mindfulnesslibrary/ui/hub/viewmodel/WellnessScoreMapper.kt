/*
 * Converts each wellness score response into a UI state and forwards it to the wrapped downstream
 * collector, with one emission per response.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.WellnessScore
import com.dallefen.mindfulnesslibrary.uistate.WellnessScoreStateUiState

import kotlinx.coroutines.flow.FlowCollector

// FlowCollector: maps BaseResponse<WellnessScore> to WellnessScoreStateUiState and emits to downstream
internal class WellnessScoreMapper(
    private val downstream: FlowCollector<WellnessScoreStateUiState>
) : FlowCollector<BaseResponse<WellnessScore>> {
    override suspend fun emit(value: BaseResponse<WellnessScore>) {
        val data = value.data
        // A null data field yields Empty; any non-null payload becomes Success, and no other
        // response field is checked.
        val newValue = data?.let { WellnessScoreStateUiState.Success(it) } ?: WellnessScoreStateUiState.Empty
        downstream.emit(newValue)
    }
}
