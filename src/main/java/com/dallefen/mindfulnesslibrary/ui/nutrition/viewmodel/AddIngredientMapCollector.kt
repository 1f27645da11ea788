/*
 * Adapts a collector of UI states so it can receive raw add-ingredient responses, turning each
 * response into exactly one UI state.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

class AddIngredientMapCollector<T>(
    private val collector: FlowCollector<FoodDetailDataStateUiState>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val f = (value as BaseResponse<FoodDetailData>).data
        // Non-null data is changed in place to from = 1 and sent as Success, while null data is
        // sent as Empty.
        collector.emit(
            f?.let {
                it.from = 1
                FoodDetailDataStateUiState.Success(it)
            } ?: FoodDetailDataStateUiState.Empty,
        )
    }
}
