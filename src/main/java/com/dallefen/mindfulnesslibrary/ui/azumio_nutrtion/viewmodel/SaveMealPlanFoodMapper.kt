/*
 * Turns each save response into a UI state and forwards it downstream.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.UiState
import kotlinx.coroutines.flow.FlowCollector

internal class SaveMealPlanFoodMapper(
    private val collector: FlowCollector<UiState>,
) : FlowCollector<BaseResponse<Any>> {

    override suspend fun emit(value: BaseResponse<Any>) {
        // Any non-null data gives success with no payload, and null data gives the empty state, so
        // the response content is never passed on.
        val state = value.data?.let {
            UiState.Success(null)
        } ?: UiState.Empty

        collector.emit(state)
    }
}
