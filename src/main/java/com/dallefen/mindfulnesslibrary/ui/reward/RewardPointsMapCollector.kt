/*
 * Adapter collector that turns each upstream response into a reward-points UI state and forwards
 * it to the wrapped collector; RewardPointsMapFlow creates one for each collection.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.RewardPoints
import com.dallefen.mindfulnesslibrary.uistate.RewardPointsStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class RewardPointsMapCollector<T>(
    private val collector: FlowCollector<RewardPointsStateUiState>
) : FlowCollector<T> {
    // A response without data is reported as Empty
    override suspend fun emit(value: T) {
        // Each value is cast to BaseResponse<RewardPoints>, so T must be that type; a response
        // with data gives Success(data), and one with null data gives Empty.
        collector.emit(
            (value as BaseResponse<RewardPoints>).data?.let {
                RewardPointsStateUiState.Success(it)
            } ?: RewardPointsStateUiState.Empty
        )
    }
}
