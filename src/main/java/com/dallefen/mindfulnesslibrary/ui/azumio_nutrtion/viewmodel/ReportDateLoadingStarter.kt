/*
 * Emits the Loading report date state to the given collector, once per call.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.SleepReportDateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class ReportDateLoadingStarter {
    suspend fun run(collector: FlowCollector<SleepReportDateUiState>) {
        collector.emit(SleepReportDateUiState.Loading)
    }
}
