/*
 * Lets a collector of UI states receive network responses by turning each BaseResponse into a
 * CommonUiState and passing it straight on, in the order received.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal.vm

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * 仅做一次状态映射并继续向下游发射
 */
class PostConsentCollector<T>(
    private val downstream: FlowCollector<CommonUiState<String>>
) : FlowCollector<BaseResponse<T>> {
    override suspend fun emit(value: BaseResponse<T>) {
        // Success carries an empty string rather than the response data, and any failure becomes
        // Empty, so code and message are not passed on.
        val state =
            if (value.success) CommonUiState.Success("") else CommonUiState.Empty
        downstream.emit(state)
    }
}
