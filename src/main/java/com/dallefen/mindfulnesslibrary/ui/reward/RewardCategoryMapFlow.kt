/*
 * Turns a flow of category responses into a flow of category UI states by collecting the source
 * through a RewardCategoryMapCollector. Nothing runs until collect is called.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.ListRewardsCategoryItem
import com.dallefen.mindfulnesslibrary.uistate.ListRewardsCategoryStateUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RewardCategoryMapFlow(
    private val source: Flow<BaseResponse<List<ListRewardsCategoryItem>>>,
    private val model: RewardLandingViewModel
): Flow<ListRewardsCategoryStateUiState> {
    override suspend fun collect(collector: FlowCollector<ListRewardsCategoryStateUiState>) {
        // A new mapping collector wraps each caller's collector, so every collect call starts its
        // own pass over the source.
        source.collect(
            RewardCategoryMapCollector(collector, model)
        )
    }
}
