/*
 * Adapts a flow of reward-points responses into UI states. Each upstream value is read as a
 * BaseResponse<RewardPoints> and is forwarded to the wrapped collector as a Success or an Empty
 * state.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.RewardPoints
import com.dallefen.mindfulnesslibrary.uistate.RewardPointsStateUiState

import kotlinx.coroutines.flow.FlowCollector

internal class RefreshRewardProductMapCollector<T>(
    private val collector: kotlinx.coroutines.flow.FlowCollector<RewardPointsStateUiState>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val response = value as BaseResponse<RewardPoints>
        // A null data field yields Empty, and any non-null RewardPoints becomes Success wrapping
        // it.
        val state = response.data
            ?.let(RewardPointsStateUiState::Success)
            ?: RewardPointsStateUiState.Empty
        collector.emit(state)
    }
}
