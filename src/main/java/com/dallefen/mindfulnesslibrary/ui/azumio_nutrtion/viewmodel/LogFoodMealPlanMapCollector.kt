/*
 * Maps each BaseResponse to a UiState and forwards it to the wrapped collector, one output per
 * input.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.UiState

import kotlinx.coroutines.flow.FlowCollector

/** 将 BaseResponse 映射为 UiState：有 data 时为 Success，否则为 Empty */
internal class LogFoodMealPlanMapCollector(
    private val collector: FlowCollector<UiState>
) : FlowCollector<BaseResponse<*>> {
    override suspend fun emit(value: BaseResponse<*>) {
        // Only whether data is null matters; success is not checked and the payload is dropped, so
        // data = [] still gives Success(null).
        val state = if (value.data != null)
            UiState.Success(null) else UiState.Empty
        collector.emit(state)
    }
}
