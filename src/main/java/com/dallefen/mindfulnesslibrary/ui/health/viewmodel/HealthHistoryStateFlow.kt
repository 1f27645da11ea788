/*
 * Presents a flow of raw history responses as a flow of history UI states. Each collect call
 * collects the source again and maps every response through a HealthHistoryMapper wrapped around
 * the caller's collector.
 */
package com.dallefen.mindfulnesslibrary.ui.health.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.DailyHistory
import com.dallefen.mindfulnesslibrary.uistate.DailyHistoryStateUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HealthHistoryStateFlow(
    private val source: Flow<BaseResponse<DailyHistory>>,
) : Flow<DailyHistoryStateUiState> {
    override suspend fun collect(collector: FlowCollector<DailyHistoryStateUiState>) {
        source.collect(HealthHistoryMapper(collector))
    }
}
