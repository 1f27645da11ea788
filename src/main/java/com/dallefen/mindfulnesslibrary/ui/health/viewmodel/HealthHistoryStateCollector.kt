/*
 * Assigns every history state it receives to the view model's _dailyHistoryState value, so the
 * latest emission is the one held.
 */
package com.dallefen.mindfulnesslibrary.ui.health.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.DailyHistoryStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class HealthHistoryStateCollector(
    private val viewModel: HealthTrackViewModel,
) : FlowCollector<DailyHistoryStateUiState> {
    override suspend fun emit(value: DailyHistoryStateUiState) {
        viewModel._dailyHistoryState.value = value
    }
}
