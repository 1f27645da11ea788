package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.mindfulnesslibrary.uistate.ListRewardsCategoryStateUiState
import kotlinx.coroutines.flow.FlowCollector

//Collects reward category UI state into the ViewModel backing field
internal class RewardCategoryStateCollector(
    private val viewModel: RewardLandingViewModel
) : FlowCollector<ListRewardsCategoryStateUiState> {
    override suspend fun emit(value: ListRewardsCategoryStateUiState) {
        // Each emission replaces the previous category state; nothing is queued or merged here.
        viewModel._rewardCategory.value = value
    }
}
