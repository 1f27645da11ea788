/*
 * Wraps a caught Throwable in DailyHistoryStateUiState.Error, keeping that throwable, and emits
 * the result into the given history collector.
 */
package com.dallefen.mindfulnesslibrary.ui.health.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.DailyHistoryStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal object HealthHistoryErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<DailyHistoryStateUiState>, e: Throwable) {
        collector.emit(DailyHistoryStateUiState.Error(e))
    }
}
