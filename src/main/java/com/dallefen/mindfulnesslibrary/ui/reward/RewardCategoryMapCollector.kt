/*
 * Maps each category-list response to one UI state for the downstream collector. Non-null data
 * becomes Success, and null data becomes Empty. Even an empty list still gives Success, holding
 * only the view model's allRewardProduct.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.ListRewardsCategory
import com.dallefen.mindfulnesslibrary.network.entity.ListRewardsCategoryItem
import com.dallefen.mindfulnesslibrary.uistate.ListRewardsCategoryStateUiState

import kotlinx.coroutines.flow.FlowCollector

class RewardCategoryMapCollector(
    private val downstream: FlowCollector<ListRewardsCategoryStateUiState>,
    private val model: RewardLandingViewModel
): FlowCollector<BaseResponse<List<ListRewardsCategoryItem>>> {
    override suspend fun emit(value: BaseResponse<List<ListRewardsCategoryItem>>) {
        downstream.emit(
            value.data?.run {
                ListRewardsCategoryStateUiState.Success(
                    ListRewardsCategory(this.toMutableList()).apply {
                        // The insert goes into the copy made by toMutableList, so the response's
                        // own list stays unchanged; three fetched categories yield four entries,
                        // with allRewardProduct at index 0.
                        list.add(0, model.allRewardProduct)
                    }
                )
            } ?: ListRewardsCategoryStateUiState.Empty
        )
    }
}
