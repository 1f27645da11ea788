/*
 * Terminal collector for reward-product states: each emitted value overwrites the view model's
 * _rewardProduct value, so only the latest state is kept.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.mindfulnesslibrary.uistate.RewardProductStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class RewardProductCollector(
    private val viewModel: RewardLandingViewModel
) : FlowCollector<RewardProductStateUiState> {
    override suspend fun emit(value: RewardProductStateUiState) {
        viewModel._rewardProduct.value = value
    }
}
