/*
 * Emits the reward category Loading state into the given collector, suspending until the collector
 * has accepted it.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.mindfulnesslibrary.uistate.ListRewardsCategoryStateUiState
import kotlinx.coroutines.flow.FlowCollector

//Emits loading state for reward category
internal class RewardCategoryLoading {
    suspend operator fun invoke(collector: FlowCollector<ListRewardsCategoryStateUiState>) =
        collector.emit(ListRewardsCategoryStateUiState.Loading)
}
