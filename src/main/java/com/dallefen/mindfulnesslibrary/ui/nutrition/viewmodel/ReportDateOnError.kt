/*
 * Emits an Error state that wraps the given throwable into the supplied collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.SleepReportDateUiState

import kotlinx.coroutines.flow.FlowCollector

internal class ReportDateOnError {
    suspend operator fun invoke(
        collector: FlowCollector<SleepReportDateUiState>,
        e: Throwable
    ) {
        collector.emit(SleepReportDateUiState.Error(e))
    }
}
