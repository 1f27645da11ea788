/*
 * Turns each food detail response into a UI state and passes it straight to the wrapped collector,
 * so one response always gives one state.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

class GetFoodDataDetailMapper(private val downstream: FlowCollector<FoodDetailDataStateUiState>) : FlowCollector<BaseResponse<FoodDetailData>> {
    // A response without data is reported as Empty.
    override suspend fun emit(value: BaseResponse<FoodDetailData>) {
        // For example, a response whose data is null becomes Empty, while any non-null detail,
        // whatever its contents, becomes Success holding it.
        downstream.emit(value.data?.let { foodDetailData ->
            FoodDetailDataStateUiState.Success(foodDetailData)
        } ?: FoodDetailDataStateUiState.Empty)
    }
}
