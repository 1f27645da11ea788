/*
 * Converts each food-detail response into one UI state and forwards it to the wrapped collector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState

import kotlinx.coroutines.flow.FlowCollector

/** 将网络响应映射为成功或空状态。 */
class FoodDetailMapCollector(
    private val collector: FlowCollector<FoodDetailDataStateUiState>,
) : FlowCollector<BaseResponse<FoodDetailData>> {

    override suspend fun emit(value: BaseResponse<FoodDetailData>) {
        val data = value.data
        // Only data is read: null data becomes Empty, not Error, and any non-null data X becomes
        // Success(X), whatever the response's other fields hold.
        val uiState =
            data?.let { FoodDetailDataStateUiState.Success(data = it) }
                ?: FoodDetailDataStateUiState.Empty
        collector.emit(uiState)
    }
}
