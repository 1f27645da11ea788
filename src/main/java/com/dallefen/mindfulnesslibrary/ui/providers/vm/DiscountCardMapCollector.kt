/*
 * Maps each upstream discount card response to a UI state, unwrapping its data into Success or
 * Empty before forwarding it downstream.
 */
package com.dallefen.mindfulnesslibrary.ui.providers.vm

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.DiscardResponse
import com.dallefen.mindfulnesslibrary.uistate.DiscardResponseUiState
import kotlinx.coroutines.flow.FlowCollector

class DiscountCardMapCollector<T>(
    private val downstream: FlowCollector<DiscardResponseUiState>
) : FlowCollector<T> {
    // A response without data is reported as Empty.
    override suspend fun emit(value: T) {
        val data = (value as BaseResponse<DiscardResponse>).data
        val state = if (data != null) DiscardResponseUiState.Success(data) else DiscardResponseUiState.Empty
        // One emission per upstream value, so order and count match the source flow.
        downstream.emit(state)
    }
}
