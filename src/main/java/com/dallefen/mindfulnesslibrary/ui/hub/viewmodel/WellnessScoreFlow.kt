/*
 * Exposes wellness score responses as score UI states without buffering; collection is cold, so
 * every collect call restarts the upstream.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.WellnessScore
import com.dallefen.mindfulnesslibrary.uistate.WellnessScoreStateUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Flow: maps input Flow<BaseResponse<WellnessScore>> to Flow<WellnessScoreStateUiState> using WellnessScoreMapper
class WellnessScoreFlow(
    private val upstream: Flow<BaseResponse<WellnessScore>>
) : Flow<WellnessScoreStateUiState> {
    /**
     * A new mapper is created per collection so each collector gets its own downstream wiring.
     */
    override suspend fun collect(collector: FlowCollector<WellnessScoreStateUiState>) {
        upstream.collect(WellnessScoreMapper(collector))
    }
}
