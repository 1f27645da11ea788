/*
 * Emits the Loading history state to the given collector; it keeps no state, so one instance can
 * serve any number of calls.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.mindfulnesslibrary.uistate.ListRewardHistoryStateUiState

import kotlinx.coroutines.flow.FlowCollector

class RewardHistoryLoadingEmitter() {
    suspend fun invoke(collector: FlowCollector<ListRewardHistoryStateUiState>) {
        collector.emit(
            ListRewardHistoryStateUiState.Loading
        )
    }
}
