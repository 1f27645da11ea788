/*
 * Emits DailyInfoStateUiState.Loading into the given collector exactly once, suspending until that
 * collector accepts it.
 */
package com.dallefen.mindfulnesslibrary.ui.health.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.DailyInfoStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal object HealthDailyLoadingEmitter {
    suspend operator fun invoke(collector: FlowCollector<DailyInfoStateUiState>) {
        collector.emit(DailyInfoStateUiState.Loading)
    }
}
