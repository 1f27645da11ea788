/*
 * Writes each report date UI state it receives into the view model's report date state, replacing
 * the previous value.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.SleepReportDateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class ReportDateStateCollector(
    private val viewModel: AzumioNutritionViewModel
) : FlowCollector<SleepReportDateUiState> {
    override suspend fun emit(value: SleepReportDateUiState) {
        viewModel._reportDateState.value = value
    }
}
