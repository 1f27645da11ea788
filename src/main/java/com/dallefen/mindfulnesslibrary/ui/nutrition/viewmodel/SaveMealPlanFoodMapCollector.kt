/*
 * Maps each meal-plan save response to a UI state: any non-null data gives Success with a null
 * payload, and null data gives Empty.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.UiState
import kotlinx.coroutines.flow.FlowCollector

internal class SaveMealPlanFoodMapCollector(
    private val downstream: FlowCollector<UiState>
) : FlowCollector<BaseResponse<Any>> {
    override suspend fun emit(value: BaseResponse<Any>) {
        val state = value.data?.let { UiState.Success(null) } ?: UiState.Empty
        downstream.emit(state)
    }
}
