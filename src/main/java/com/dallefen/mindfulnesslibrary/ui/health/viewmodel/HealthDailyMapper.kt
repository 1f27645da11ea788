/*
 * Lets a collector of daily-info UI states receive raw BaseResponse<DailyInfo> values by turning
 * each response into one state and forwarding it downstream.
 */
package com.dallefen.mindfulnesslibrary.ui.health.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.DailyInfo
import com.dallefen.mindfulnesslibrary.uistate.DailyInfoStateUiState
import kotlinx.coroutines.flow.FlowCollector

class HealthDailyMapper(
    private val downstream: FlowCollector<DailyInfoStateUiState>,
) : FlowCollector<BaseResponse<DailyInfo>> {
    override suspend fun emit(value: BaseResponse<DailyInfo>) {
        // A null data field maps to Empty rather than an error, so a response with no payload
        // still produces exactly one state.
        val state = value.data?.let { DailyInfoStateUiState.Success(it) } ?: DailyInfoStateUiState.Empty
        downstream.emit(state)
    }
}
