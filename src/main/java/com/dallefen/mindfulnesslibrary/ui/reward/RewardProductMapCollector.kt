/*
 * Adapter collector that turns each upstream response into a reward-product UI state and forwards
 * it to the wrapped collector; RewardProductMapFlow creates one for each collection.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.RewardProductResponse
import com.dallefen.mindfulnesslibrary.uistate.RewardProductStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class RewardProductMapCollector<T>(
    private val collector: FlowCollector<RewardProductStateUiState>
) : FlowCollector<T> {
    // A response without data is reported as Empty
    override suspend fun emit(value: T) {
        // Each value is cast to BaseResponse<RewardProductResponse>, so T must be that type; a
        // response with data gives Success(data), and one with null data gives Empty.
        collector.emit(
            (value as BaseResponse<RewardProductResponse>).data?.let {
                RewardProductStateUiState.Success(it)
            } ?: RewardProductStateUiState.Empty
        )
    }
}
