/*
 * Lets a history UI-state collector accept raw BaseResponse<DailyHistory> values by mapping each
 * response to exactly one state before forwarding it.
 */
package com.dallefen.mindfulnesslibrary.ui.health.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.DailyHistory
import com.dallefen.mindfulnesslibrary.uistate.DailyHistoryStateUiState
import kotlinx.coroutines.flow.FlowCollector

class HealthHistoryMapper(
    private val downstream: FlowCollector<DailyHistoryStateUiState>,
) : FlowCollector<BaseResponse<DailyHistory>> {
    override suspend fun emit(value: BaseResponse<DailyHistory>) {
        // For example, a response whose data is null becomes Empty, not Error.
        val state = value.data?.let { DailyHistoryStateUiState.Success(it) } ?: DailyHistoryStateUiState.Empty
        downstream.emit(state)
    }
}
