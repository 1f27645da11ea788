/*
 * Turns a failure thrown while loading the reward points summary into an Error state, emitted to
 * the same collector that received the failure.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.mindfulnesslibrary.uistate.RewardPointsStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class RewardPointsErrorHandler {
    suspend operator fun FlowCollector<RewardPointsStateUiState>.invoke(
        e: Throwable
    ) {
        emit(RewardPointsStateUiState.Error(e))
    }
}
