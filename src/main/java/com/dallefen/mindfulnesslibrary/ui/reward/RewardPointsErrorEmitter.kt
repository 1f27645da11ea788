/*
 * Wraps a throwable in an Error state and emits it to the receiving reward-points collector.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.mindfulnesslibrary.uistate.RewardPointsStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<RewardPointsStateUiState>.emitRewardPointsError(e: Throwable) {
    emit(RewardPointsStateUiState.Error(e))
}
