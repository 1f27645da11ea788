/*
 * Wraps a flow of configuration responses so that its collectors receive UI states instead. The
 * mapping happens lazily, once per collection, through HubConfigureMapCollector.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.HubConfigureData
import com.dallefen.mindfulnesslibrary.uistate.HubConfigureStateUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HubConfigureMapFlow(
    private val upstream: Flow<BaseResponse<HubConfigureData>>
) : Flow<HubConfigureStateUiState> {
    override suspend fun collect(collector: FlowCollector<HubConfigureStateUiState>) {
        // Each collect call subscribes to upstream anew, with a fresh adapter around the given
        // collector.
        upstream.collect(HubConfigureMapCollector(collector))
    }
}
