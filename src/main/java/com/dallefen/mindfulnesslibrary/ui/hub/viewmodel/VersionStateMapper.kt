/*
 * Maps each upstream value, which is expected to be a BaseResponse<Boolean>, to a version UI state
 * and forwards it to the wrapped collector.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.CogCommonBooleanUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * API yanıtını UI state'e dönüştürür
 */
internal class VersionStateMapper<T>(
    private val collector: FlowCollector<CogCommonBooleanUiState>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val response = (value as BaseResponse<Boolean>)
        // Any non-null data becomes Success and null data becomes Empty; for example, data=false
        // gives Success(false), not Empty.
        val state = response.data?.let { data ->
            CogCommonBooleanUiState.Success(data)
        } ?: CogCommonBooleanUiState.Empty

        collector.emit(state)
    }

}
