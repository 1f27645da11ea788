/*
 * Pushes every report-date UI state into the view model's _reportDateState, so it holds the last
 * state emitted.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.SleepReportDateUiState

import kotlinx.coroutines.flow.FlowCollector

internal class ReportDateCollector(
    private val viewModel: NutritionViewModel
) : FlowCollector<SleepReportDateUiState> {
    override suspend fun emit(value: SleepReportDateUiState) {
        viewModel._reportDateState.value = value
    }
}
