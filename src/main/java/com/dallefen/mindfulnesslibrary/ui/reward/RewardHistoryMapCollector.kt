/*
 * Converts each raw history response into a history UI state and passes it downstream. Non-null
 * data becomes Success carrying that data unchanged, and null data becomes Empty. Exactly one
 * state is emitted per response.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.RewardHistoryResponse
import com.dallefen.mindfulnesslibrary.uistate.ListRewardHistoryStateUiState

import kotlinx.coroutines.flow.FlowCollector

class RewardHistoryMapCollector(
    private val downstream: FlowCollector<ListRewardHistoryStateUiState>
): FlowCollector<BaseResponse<RewardHistoryResponse>> {
    override suspend fun emit(value: BaseResponse<RewardHistoryResponse>) {
        downstream.emit(
            value.data?.run {
                ListRewardHistoryStateUiState.Success(this)
            } ?: ListRewardHistoryStateUiState.Empty
        )
    }
}
