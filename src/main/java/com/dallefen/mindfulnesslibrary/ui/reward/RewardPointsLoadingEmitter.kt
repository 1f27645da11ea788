/*
 * Emits the Loading reward-points state, either through an extension function or through a class
 * whose invoke operator does the same.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.mindfulnesslibrary.uistate.RewardPointsStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<RewardPointsStateUiState>.emitRewardPointsLoading() {
    emit(RewardPointsStateUiState.Loading)
}

internal class RewardPointsLoadingEmitter {
    /**
     * Called with a collector as receiver, for example collector() inside a with block.
     */
    suspend operator fun FlowCollector<RewardPointsStateUiState>.invoke() {
        emit(RewardPointsStateUiState.Loading)
    }
}
