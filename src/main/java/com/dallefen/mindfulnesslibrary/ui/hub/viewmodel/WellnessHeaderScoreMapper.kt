package com.dallefen.mindfulnesslibrary.ui.hub.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.WellnessScoreResponse
import com.dallefen.mindfulnesslibrary.uistate.WellnessScoreResponseUiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * A FlowCollector that maps BaseResponse<WellnessScoreResponse> to WellnessScoreResponseUiState
 * and emits to the downstream FlowCollector passed in the constructor.
 */
internal class WellnessHeaderScoreMapper(
    private val downstream: FlowCollector<WellnessScoreResponseUiState>
) : FlowCollector<BaseResponse<WellnessScoreResponse>> {

    /**
     * Exactly one state is emitted downstream per response, in upstream order.
     */
    override suspend fun emit(value: BaseResponse<WellnessScoreResponse>) {
        val data = value.data
        // Only data is read: null data maps to Empty rather than an error, and any non-null data
        // becomes Success.
        val newValue = data?.let { WellnessScoreResponseUiState.Success(it) } ?: WellnessScoreResponseUiState.Empty
        downstream.emit(newValue)
    }
}
