/*
 * Terminal collector for reward-points states: each emitted value overwrites the view model's
 * _rewardPoints value, so only the latest state is kept.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.mindfulnesslibrary.uistate.RewardPointsStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class RewardPointsCollector(
    private val viewModel: RewardLandingViewModel
) : FlowCollector<RewardPointsStateUiState> {
    override suspend fun emit(value: RewardPointsStateUiState) {
        viewModel._rewardPoints.value = value
    }
}
