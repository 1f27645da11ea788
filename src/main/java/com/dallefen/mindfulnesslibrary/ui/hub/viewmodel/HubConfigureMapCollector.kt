/*
 * Adapts a response collector onto a UI-state collector. Each BaseResponse is turned into Success
 * or Empty before it is forwarded.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.HubConfigureData
import com.dallefen.mindfulnesslibrary.uistate.HubConfigureStateUiState

import kotlinx.coroutines.flow.FlowCollector

class HubConfigureMapCollector(
    private val collector: FlowCollector<HubConfigureStateUiState>
) : FlowCollector<BaseResponse<HubConfigureData>> {
    override suspend fun emit(value: BaseResponse<HubConfigureData>) {
        // A response whose data is null becomes Empty. Any non-null data becomes Success wrapping
        // that data.
        val uiState = value.data?.let {
            HubConfigureStateUiState.Success(it)
        } ?: HubConfigureStateUiState.Empty

        collector.emit(uiState)
    }
}
