/*
 * Each emitted daily-history state overwrites the view model's backing daily-history holder, so
 * the view model holds only the most recent state.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm

import com.dallefen.mindfulnesslibrary.uistate.ChallengeDailyHistoryUiState

import kotlinx.coroutines.flow.FlowCollector

internal class DailyHistorySink(
    private val viewModel: ChallengeViewModel,
) : FlowCollector<ChallengeDailyHistoryUiState> {
    override suspend fun emit(value: ChallengeDailyHistoryUiState) {
        viewModel._challengeDailyHistory.value = value
    }
}
