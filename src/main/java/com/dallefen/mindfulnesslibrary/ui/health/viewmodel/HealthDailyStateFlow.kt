/*
 * Presents a flow of raw daily-info responses as a flow of UI states. Each collect call collects
 * the source again and routes every response through a HealthDailyMapper wrapped around the
 * caller's collector.
 */
package com.dallefen.mindfulnesslibrary.ui.health.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.DailyInfo
import com.dallefen.mindfulnesslibrary.uistate.DailyInfoStateUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HealthDailyStateFlow(
    private val source: Flow<BaseResponse<DailyInfo>>,
) : Flow<DailyInfoStateUiState> {
    override suspend fun collect(collector: FlowCollector<DailyInfoStateUiState>) {
        source.collect(HealthDailyMapper(collector))
    }
}
