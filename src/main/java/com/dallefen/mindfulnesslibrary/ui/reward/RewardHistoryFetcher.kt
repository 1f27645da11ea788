/*
 * Fetches one page of reward history through the view model's api and emits the raw response
 * unchanged. The start index is offset times 20, so page 2 asks for 20 entries starting at 40; the
 * last argument is always 0.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.RewardHistoryResponse

import kotlinx.coroutines.flow.FlowCollector

class RewardHistoryFetcher(
    private val model: RewardLandingViewModel,
    private val offset: Int
) {
    // offset is a page index; each page holds 20 entries
    suspend fun invoke(collector: FlowCollector<BaseResponse<RewardHistoryResponse>>) =
        collector.emit(
            model.api.getRewardHistory(
                offset * 20,
                20,
                0
            )
        )
}
