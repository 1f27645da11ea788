/*
 * Wraps a throwable in an Error state and emits it to the receiving reward-product collector.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.mindfulnesslibrary.uistate.RewardProductStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<RewardProductStateUiState>.emitRewardProductError(e: Throwable) {
    emit(RewardProductStateUiState.Error(e))
}
