/*
 * Adapts a flow of wellness score responses into header UI states. Each collection collects the
 * upstream once and sends every response through a fresh mapper, which emits Success or Empty
 * downstream.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.WellnessScoreResponse
import com.dallefen.mindfulnesslibrary.uistate.WellnessScoreResponseUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WellnessHeaderScoreFlow(
    private val upstream: Flow<BaseResponse<WellnessScoreResponse>>
) : Flow<WellnessScoreResponseUiState> {

    override suspend fun collect(collector: FlowCollector<WellnessScoreResponseUiState>) {
        upstream.collect(WellnessHeaderScoreMapper(collector))
    }
}
