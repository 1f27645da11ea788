/*
 * Wraps a throwable in an Error history state and emits it to the given collector, so a failure
 * reaches observers as a state value.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.mindfulnesslibrary.uistate.ListRewardHistoryStateUiState

import kotlinx.coroutines.flow.FlowCollector

class RewardHistoryErrorHandler() {
    suspend fun invoke(collector: FlowCollector<ListRewardHistoryStateUiState>, e: Throwable) {
        collector.emit(
            ListRewardHistoryStateUiState.Error(e)
        )
    }
}
