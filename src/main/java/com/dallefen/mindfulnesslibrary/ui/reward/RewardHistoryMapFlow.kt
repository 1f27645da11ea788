/*
 * Adapts a flow of history responses into a flow of history UI states, collecting the source
 * through a RewardHistoryMapCollector each time collect is called.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.RewardHistoryResponse
import com.dallefen.mindfulnesslibrary.uistate.ListRewardHistoryStateUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RewardHistoryMapFlow(
    private val source: Flow<BaseResponse<RewardHistoryResponse>>
): Flow<ListRewardHistoryStateUiState> {
    override suspend fun collect(collector: FlowCollector<ListRewardHistoryStateUiState>) {
        source.collect(
            RewardHistoryMapCollector(collector)
        )
    }
}
