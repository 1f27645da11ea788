/*
 * Turns a failure in the reward order flow into one Error state that carries the original
 * Throwable and is emitted to the given collector.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.mindfulnesslibrary.uistate.RewardResultUiState

internal class RewardOrderErrorHandler {
    suspend operator fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<RewardResultUiState>, e: Throwable) {
        collector.emit(RewardResultUiState.Error(e))
    }
}
