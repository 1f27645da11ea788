/*
 * Maps each delete-by-daily response to a UiState and passes it on to the wrapped downstream
 * collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.UiState

import kotlinx.coroutines.flow.FlowCollector

class DeleteFoodByDailyCollector(
    private val collector: FlowCollector<UiState>
) : FlowCollector<BaseResponse<*>> {
    override suspend fun emit(value: BaseResponse<*>) {
        // Only whether data is null matters here; Success carries nothing and the data itself is
        // dropped.
        val state: UiState = if (value.data != null) {
            UiState.Success(null)
        } else {
            UiState.Empty
        }
        collector.emit(state)
    }
}
