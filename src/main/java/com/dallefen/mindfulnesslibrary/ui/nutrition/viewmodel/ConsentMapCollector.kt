package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.ConsentCodeResult
import com.dallefen.mindfulnesslibrary.uistate.ConsentCodeStateUiState
import kotlinx.coroutines.flow.FlowCollector

// Maps each consent response to a UI state; a response without data becomes Empty.
class ConsentMapCollector<T>(private val collector: FlowCollector<ConsentCodeStateUiState>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast checks only BaseResponse at runtime; any other upstream value throws
        // ClassCastException here.
        val data = (value as BaseResponse<ConsentCodeResult>).data
        val state = if (data != null) ConsentCodeStateUiState.Success(data) else ConsentCodeStateUiState.Empty
        // Exactly one state is forwarded for every upstream value.
        collector.emit(state)
    }
}
