/*
 * Final collector of the history pipeline: each state it receives overwrites the view model's
 * _rewardHistory value, so only the latest one remains there.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.mindfulnesslibrary.uistate.ListRewardHistoryStateUiState

import kotlinx.coroutines.flow.FlowCollector

class RewardHistoryStateSink(
    private val model: RewardLandingViewModel
): FlowCollector<ListRewardHistoryStateUiState> {
    override suspend fun emit(value: ListRewardHistoryStateUiState) {
        model._rewardHistory.value = value
    }
}
