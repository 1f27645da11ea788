/*
 * Receives each reward points UI state and publishes it to the view model's points state. On
 * Success, it starts a product load using the paging and category values fixed at construction.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.mindfulnesslibrary.uistate.RewardPointsStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class RewardPointsStateCollector(
    private val viewModel: RewardLandingViewModel,
    private val offset: Int,
    private val count: Int,
    private val categoryId: Int,
) : FlowCollector<RewardPointsStateUiState> {
    override suspend fun emit(state: RewardPointsStateUiState) {
        // The state is stored before the check, so every state, not only Success, reaches the UI.
        viewModel._rewardPoints.value = state
        // Products are loaded only once the points summary succeeded
        if (state is RewardPointsStateUiState.Success) {
            viewModel.getRewardProduct(
                offset,
                count,
                categoryId,
            )
        }
    }
}
