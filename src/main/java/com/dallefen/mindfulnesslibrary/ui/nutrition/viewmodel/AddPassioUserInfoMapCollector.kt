/*
 * Turns each response into a UiState for the downstream collector, judging only whether its data
 * is null.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.UiState

import kotlinx.coroutines.flow.FlowCollector

// Maps a response to Success when it carries data, otherwise to Empty.
class AddPassioUserInfoMapCollector<T>(
    private val downstream: FlowCollector<UiState>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a BaseResponse throws ClassCastException here, before anything is
        // emitted.
        val data = (value as BaseResponse<*>).data
        var state: UiState? = null
        if (data != null) {
            // Success carries null, not the response data.
            state = UiState.Success(null)
        }
        downstream.emit(state ?: UiState.Empty)
    }
}
