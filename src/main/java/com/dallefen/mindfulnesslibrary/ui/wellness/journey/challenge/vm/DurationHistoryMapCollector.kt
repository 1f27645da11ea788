/*
 * Maps each upstream response of challenge duration history to a UI state for the wrapped
 * collector, emitting exactly one state per response.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm

import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeDurationHistoryData
import com.dallefen.mindfulnesslibrary.uistate.ChallengeDurationHistoryUiState

import kotlinx.coroutines.flow.FlowCollector

class DurationHistoryMapCollector<T>(
    private val collector: FlowCollector<ChallengeDurationHistoryUiState>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        with(value as BaseResponse<ChallengeDurationHistoryData>) {
            // Both the success flag and non-null data are needed for Success; otherwise Empty is
            // emitted.
            if (success && data != null) {
                collector.emit(ChallengeDurationHistoryUiState.Success(data!!))
            } else {
                collector.emit(ChallengeDurationHistoryUiState.Empty)
            }
        }
    }
}
