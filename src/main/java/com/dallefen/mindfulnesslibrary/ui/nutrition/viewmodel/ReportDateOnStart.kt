/*
 * Emits the Loading state into the supplied collector, once per call.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.SleepReportDateUiState

import kotlinx.coroutines.flow.FlowCollector

internal class ReportDateOnStart {
    suspend operator fun invoke(collector: FlowCollector<SleepReportDateUiState>) {
        collector.emit(SleepReportDateUiState.Loading)
    }
}
