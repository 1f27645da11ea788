/*
 * Maps each order response from upstream into a RewardResultUiState and passes it to the wrapped
 * collector, giving one state per response.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.RewardResult
import com.dallefen.mindfulnesslibrary.network.entity.RewardResultResponse
import com.dallefen.mindfulnesslibrary.uistate.RewardResultUiState

import kotlinx.coroutines.flow.FlowCollector

internal class RewardOrderResultMapCollector<T>(
    private val collector: kotlinx.coroutines.flow.FlowCollector<RewardResultUiState>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val response = value as BaseResponse<List<RewardResult>>
        // A null data list gives Empty. A non-null list, even an empty one, becomes Success
        // wrapping a RewardResultResponse built from it.
        val state = response.data
            ?.let { RewardResultUiState.Success(RewardResultResponse(it)) }
            ?: RewardResultUiState.Empty
        collector.emit(state)
    }
}
