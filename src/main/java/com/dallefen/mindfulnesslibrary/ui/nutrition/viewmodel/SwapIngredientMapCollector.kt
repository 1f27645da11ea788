/*
 * Maps each food-detail response to a UI state and forwards it to the wrapped downstream
 * collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState

import kotlinx.coroutines.flow.FlowCollector

class SwapIngredientMapCollector(
    private val collector: FlowCollector<FoodDetailDataStateUiState>
) : FlowCollector<BaseResponse<FoodDetailData>> {
    override suspend fun emit(value: BaseResponse<FoodDetailData>) {
        // Sets from to 4 on the response's own data object before wrapping it; null data is left
        // untouched.
        val data = value.data?.apply { from = 4 }
        // Non-null data becomes Success and null data becomes Empty, never Error.
        val result = data?.let { FoodDetailDataStateUiState.Success(it) }
            ?: FoodDetailDataStateUiState.Empty
        collector.emit(result)
    }
}
