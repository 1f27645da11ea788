/*
 * Calls the API's reward category endpoint and emits the raw list response into a collector of
 * responses, without mapping it to UI state.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.RewardsCategory
import kotlinx.coroutines.flow.FlowCollector

//Network fetch request for rewards category list
internal class RewardCategoryFetch(
    private val viewModel: RewardLandingViewModel
) {
    suspend operator fun invoke(
        collector: FlowCollector<BaseResponse<List<RewardsCategory>>>
    ) {
        // Exceptions from the API call escape invoke uncaught.
        collector.emit(viewModel.api.getRewardCategory())
    }
}
