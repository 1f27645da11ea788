/*
 * Maps each upstream response of daily challenge history to a UI state and passes it on to the
 * wrapped collector, one state per response.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm

import com.dallefen.cvandroid.utils.isNotNull
import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeDailyHistoryData
import com.dallefen.mindfulnesslibrary.uistate.ChallengeDailyHistoryUiState

import kotlinx.coroutines.flow.FlowCollector

class DailyHistoryMapCollector<T>(
    private val collector: FlowCollector<ChallengeDailyHistoryUiState>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        with(value as BaseResponse<ChallengeDailyHistoryData>) {
            // Success needs both the success flag and data; a failed call and a response missing
            // data both emit Empty.
            if (success && data.isNotNull) {
                collector.emit(ChallengeDailyHistoryUiState.Success(data!!))
            } else {
                collector.emit(ChallengeDailyHistoryUiState.Empty)
            }
        }
    }
}
