/*
 * Assigns every daily-info state it receives to the view model's _dailyInfoState value, so the
 * most recent emission is the one held.
 */
package com.dallefen.mindfulnesslibrary.ui.health.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.DailyInfoStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class HealthDailyStateCollector(
    private val viewModel: HealthTrackViewModel,
) : FlowCollector<DailyInfoStateUiState> {
    override suspend fun emit(value: DailyInfoStateUiState) {
        viewModel._dailyInfoState.value = value
    }
}
