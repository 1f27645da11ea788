/*
 * Converts each network response into a food-detail UI state and forwards it to the wrapped
 * downstream collector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

// Maps a response to Success, or to Empty when it carries no data.
internal class FoodDataMapCollector<T>(private val collector: FlowCollector<FoodDetailDataStateUiState>): FlowCollector<T>{
    override suspend fun emit(value: T) {
        // T is erased, so the cast checks only that the value is a BaseResponse, and each value
        // leads to exactly one downstream emit.
        collector.emit((value as BaseResponse<FoodDetailData>).data?.let {d-> FoodDetailDataStateUiState.Success(d) } ?: FoodDetailDataStateUiState.Empty
        )
    }
}
