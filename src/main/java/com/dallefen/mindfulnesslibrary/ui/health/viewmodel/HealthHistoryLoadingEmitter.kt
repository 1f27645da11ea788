/*
 * Emits DailyHistoryStateUiState.Loading into the given history collector exactly once, suspending
 * until the collector accepts it.
 */
package com.dallefen.mindfulnesslibrary.ui.health.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.DailyHistoryStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal object HealthHistoryLoadingEmitter {
    suspend operator fun invoke(collector: FlowCollector<DailyHistoryStateUiState>) {
        collector.emit(DailyHistoryStateUiState.Loading)
    }
}
