/*
 * Turns each upstream value into a food detail UI state and passes it to the wrapped collector: a
 * response with data becomes Success, and one without becomes Empty.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class CalculateFoodMapCollector<T>(
    private val collector: FlowCollector<FoodDetailDataStateUiState>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // At runtime only the BaseResponse class is checked, so upstream must emit BaseResponse
        // values; anything else throws ClassCastException here.
        val raw = value as BaseResponse<FoodDetailData>

        // A response without data is reported as Empty
        val state =
            raw.data?.let {
                FoodDetailDataStateUiState.Success(it)
            } ?: FoodDetailDataStateUiState.Empty

        collector.emit(state)
    }
}
