/*
 * Wraps a response flow so that collecting it yields RewardPointsStateUiState values. Nothing runs
 * until collect is called, and each collect call collects the upstream flow once through
 * RefreshRewardProductMapCollector.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.RewardPoints
import com.dallefen.mindfulnesslibrary.uistate.RewardPointsStateUiState

import kotlinx.coroutines.flow.Flow

internal class RefreshRewardProductMapFlow(
    private val flow: Flow<BaseResponse<RewardPoints>>
) : Flow<RewardPointsStateUiState> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<RewardPointsStateUiState>) {
        flow.collect(RefreshRewardProductMapCollector(collector))
    }
}
