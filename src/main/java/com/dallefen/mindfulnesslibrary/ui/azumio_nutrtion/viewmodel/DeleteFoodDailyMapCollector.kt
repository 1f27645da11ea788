/*
 * Turns each upstream response into a UiState for the downstream collector, deciding success only
 * by whether the response's data field is non-null.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.UiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * 删除食物后响应映射收集器
 */
internal class DeleteFoodDailyMapCollector<T>(
    private val collector: FlowCollector<UiState>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Success carries null rather than the data; a value that is not a BaseResponse throws
        // ClassCastException.
        collector.emit(if ((value as BaseResponse<*>).data != null) UiState.Success(null) else UiState.Empty)
    }
}
