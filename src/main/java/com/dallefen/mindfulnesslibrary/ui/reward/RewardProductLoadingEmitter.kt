/*
 * Emits the Loading reward-product state to the receiving collector, before any response arrives.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.mindfulnesslibrary.uistate.RewardProductStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<RewardProductStateUiState>.emitRewardProductLoading() {
    emit(RewardProductStateUiState.Loading)
}
