/*
 * Turns each ingredient-deletion response into a food-detail state: Success with the returned
 * data, or Empty when data is null, sent to the wrapped collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState

import kotlinx.coroutines.flow.FlowCollector

class DeleteIngredientCollector(
    private val collector: FlowCollector<FoodDetailDataStateUiState>
) : FlowCollector<BaseResponse<FoodDetailData>> {
    override suspend fun emit(value: BaseResponse<FoodDetailData>) {
        val data = value.data
        val state: FoodDetailDataStateUiState = if (data != null) {
            // This changes the response's own object, so any other holder of this data also sees
            // from as 3.
            data.from = 3
            FoodDetailDataStateUiState.Success(data)
        } else {
            FoodDetailDataStateUiState.Empty
        }
        collector.emit(state)
    }
}
