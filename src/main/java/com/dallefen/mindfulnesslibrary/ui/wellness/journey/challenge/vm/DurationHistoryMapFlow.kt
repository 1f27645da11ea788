/*
 * Presents a flow of duration history responses as a flow of UI states, mapping through a new
 * DurationHistoryMapCollector on each collect.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm

import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeDurationHistoryData
import com.dallefen.mindfulnesslibrary.uistate.ChallengeDurationHistoryUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DurationHistoryMapFlow(
    private val upstream: Flow<BaseResponse<ChallengeDurationHistoryData>>
) : Flow<ChallengeDurationHistoryUiState> {
    override suspend fun collect(collector: FlowCollector<ChallengeDurationHistoryUiState>) {
        // The upstream is collected only when this flow is, once per collect call.
        upstream.collect(DurationHistoryMapCollector(collector))
    }
}
