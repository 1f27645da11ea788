/*
 * Fetches the reward summary through the view model's API and emits the raw response into
 * whichever collector is passed. Mapping to UI states and error handling are left to the caller.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.RewardPoints
import kotlinx.coroutines.flow.FlowCollector

internal class RewardSummaryFetcher(
    private val viewModel: RewardLandingViewModel,
) {
    suspend operator fun invoke(
        collector: FlowCollector<BaseResponse<RewardPoints>>
    ) {
        collector.emit(
            viewModel.api.getRewardSummary()
        )
    }
}
