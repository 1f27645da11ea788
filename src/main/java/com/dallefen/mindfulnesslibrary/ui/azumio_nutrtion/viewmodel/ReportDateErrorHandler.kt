/*
 * Emits an Error state carrying the given throwable to the supplied report date collector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.SleepReportDateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class ReportDateErrorHandler {
    suspend fun run(collector: FlowCollector<SleepReportDateUiState>, e: Throwable) {
        collector.emit(SleepReportDateUiState.Error(e))
    }
}
