/*
 * Requests reward products for one category through the view model's api and emits the raw
 * response. Unlike the history fetch, offset is passed unscaled, and the next two arguments are
 * fixed at 10.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.RewardProductResponse

import kotlinx.coroutines.flow.FlowCollector

class RewardProductFetcher(
    private val model: RewardLandingViewModel,
    private val offset: Int,
    private val categoryId: Int,
) {
    /**
     * Any exception from the api call propagates to the caller instead of being emitted.
     */
    suspend fun invoke(collector: FlowCollector<BaseResponse<RewardProductResponse>>) =
        collector.emit(
            model.api.getRewardProduct(
                offset,
                10,
                10,
                categoryId
            )
        )
}
