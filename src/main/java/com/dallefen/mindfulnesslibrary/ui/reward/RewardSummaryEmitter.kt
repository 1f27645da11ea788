/*
 * Fetches the reward summary from AppService and emits the response as one value; if the call
 * throws, nothing is emitted and the exception reaches the caller.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.RewardPoints
import com.dallefen.mindfulnesslibrary.network.service.AppService
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BaseResponse<RewardPoints>>.emitRewardSummary(api: AppService) {
    emit(api.getRewardSummary())
}
