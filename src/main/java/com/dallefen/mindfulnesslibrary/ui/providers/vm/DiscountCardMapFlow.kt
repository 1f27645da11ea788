/*
 * Maps discount card responses to UI states: each collect call collects the upstream afresh
 * through a new DiscountCardMapCollector wrapping the caller's collector.
 */
package com.dallefen.mindfulnesslibrary.ui.providers.vm

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.DiscardResponse
import com.dallefen.mindfulnesslibrary.uistate.DiscardResponseUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DiscountCardMapFlow(
    private val upstream: Flow<BaseResponse<DiscardResponse>>
) : Flow<DiscardResponseUiState> {
    override suspend fun collect(collector: FlowCollector<DiscardResponseUiState>) {
        // Upstream exceptions pass through to the caller uncaught.
        upstream.collect(DiscountCardMapCollector(collector))
    }
}
