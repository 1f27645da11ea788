/*
 * Wraps a flow of daily history responses as a flow of UI states; each collect subscribes to the
 * upstream through a fresh DailyHistoryMapCollector.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm

import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeDailyHistoryData
import com.dallefen.mindfulnesslibrary.uistate.ChallengeDailyHistoryUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DailyHistoryMapFlow(
    private val upstream: Flow<BaseResponse<ChallengeDailyHistoryData>>
) : Flow<ChallengeDailyHistoryUiState> {
    override suspend fun collect(collector: FlowCollector<ChallengeDailyHistoryUiState>) {
        // The upstream is collected only when this flow is, once per collect call.
        upstream.collect(DailyHistoryMapCollector(collector))
    }
}
