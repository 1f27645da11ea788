/*
 * Emits a single Loading state to the given collector when invoked and does nothing else.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.mindfulnesslibrary.uistate.RewardResultUiState

internal class RewardOrderLoadingBlock {
    suspend operator fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<RewardResultUiState>) {
        collector.emit(RewardResultUiState.Loading)
    }
}
