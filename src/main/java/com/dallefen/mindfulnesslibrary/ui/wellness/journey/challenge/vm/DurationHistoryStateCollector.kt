/*
 * Stores every duration history state it receives in the view model's _challengeDurationHistory,
 * so the latest emission replaces the previous one.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm

import com.dallefen.mindfulnesslibrary.uistate.ChallengeDurationHistoryUiState

import kotlinx.coroutines.flow.FlowCollector

class DurationHistoryStateCollector(private val viewModel : ChallengeViewModel) : FlowCollector<ChallengeDurationHistoryUiState> {
    override suspend fun emit(value: ChallengeDurationHistoryUiState) {
        viewModel._challengeDurationHistory.value = value
    }
}
