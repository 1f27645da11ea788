/*
 * Exposes an order response flow as a flow of RewardResultUiState. Each collect call collects the
 * upstream once and routes every response through RewardOrderResultMapCollector to the downstream
 * collector.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.RewardResult
import com.dallefen.mindfulnesslibrary.uistate.RewardResultUiState

import kotlinx.coroutines.flow.Flow

internal class RewardOrderResultMapFlow(
    private val flow: Flow<BaseResponse<List<RewardResult>>>
) : Flow<RewardResultUiState> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<RewardResultUiState>) {
        flow.collect(RewardOrderResultMapCollector(collector))
    }
}
