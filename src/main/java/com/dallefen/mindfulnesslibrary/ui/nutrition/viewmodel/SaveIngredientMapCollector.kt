/*
 * Maps each save-ingredient response to a UI state and passes it downstream: non-null data becomes
 * Success, null data becomes Empty.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class SaveIngredientMapCollector(
    private val downstream: FlowCollector<FoodDetailDataStateUiState>
) : FlowCollector<BaseResponse<FoodDetailData>> {
    override suspend fun emit(value: BaseResponse<FoodDetailData>) {
        val state = value.data?.let {
            // Sets from on the response's own FoodDetailData object before wrapping it, so Success
            // carries that same object with from equal to 2.
            it.from = 2
            FoodDetailDataStateUiState.Success(it)
        } ?: FoodDetailDataStateUiState.Empty
        downstream.emit(state)
    }
}
