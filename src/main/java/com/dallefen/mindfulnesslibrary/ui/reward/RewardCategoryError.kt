/*
 * Emits an Error state carrying the given throwable to the supplied collector, turning a failed
 * reward category load into UI state.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.mindfulnesslibrary.uistate.ListRewardsCategoryStateUiState
import kotlinx.coroutines.flow.FlowCollector

//Wraps reward category failure into UI state
internal class RewardCategoryError {
    suspend operator fun invoke(
        collector: FlowCollector<ListRewardsCategoryStateUiState>,
        e: Throwable
    ) = collector.emit(ListRewardsCategoryStateUiState.Error(e))
}
