/*
 * Flow that maps upstream responses into reward-product UI states, emitting one state per response
 * and nothing else.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.RewardProductResponse
import com.dallefen.mindfulnesslibrary.uistate.RewardProductStateUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RewardProductMapFlow(
    private val upstream: Flow<BaseResponse<RewardProductResponse>>
) : Flow<RewardProductStateUiState> {
    override suspend fun collect(collector: FlowCollector<RewardProductStateUiState>) {
        // Nothing is fetched until collect runs, and every collect call collects the upstream
        // again through a new RewardProductMapCollector.
        upstream.collect(RewardProductMapCollector(collector))
    }
}
