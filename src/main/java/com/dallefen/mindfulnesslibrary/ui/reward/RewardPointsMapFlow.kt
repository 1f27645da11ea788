/*
 * Flow that maps upstream responses into reward-points UI states, emitting one state per response
 * and nothing else.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.RewardPoints
import com.dallefen.mindfulnesslibrary.uistate.RewardPointsStateUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RewardPointsMapFlow(
    private val upstream: Flow<BaseResponse<RewardPoints>>
) : Flow<RewardPointsStateUiState> {
    override suspend fun collect(collector: FlowCollector<RewardPointsStateUiState>) {
        // Nothing is fetched until collect runs, and every collect call collects the upstream
        // again through a new RewardPointsMapCollector.
        upstream.collect(RewardPointsMapCollector(collector))
    }
}
