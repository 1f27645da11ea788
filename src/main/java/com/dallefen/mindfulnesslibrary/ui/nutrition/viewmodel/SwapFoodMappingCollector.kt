/*
 * Maps each upstream response to a generic UiState and forwards it downstream.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.UiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * 5. 数据转换：将后端接口返回的 BaseResponse<Any> 映射为 UiState
 *    - data 非空：Success
 *    - data 为空：Empty
 */
internal class SwapFoodMappingCollector(
    private val downstream: FlowCollector<UiState>
) : FlowCollector<Any?> {
    override suspend fun emit(res: Any?) {
        val dataObj = (res as BaseResponse<*>).data
        // Only whether data is null matters, so its content is dropped and Success always carries
        // null; a value that is not a BaseResponse fails the cast.
        val state = if (dataObj != null) UiState.Success(null) else UiState.Empty
        downstream.emit(state)
    }
}
