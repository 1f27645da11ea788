/*
 * Maps each upstream response to a food-detail state: data that is present becomes Success, and
 * absent data becomes Empty.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * 删除成分后响应映射收集器
 */
internal class DeleteIngredientMapCollector<T>(
    private val collector: FlowCollector<FoodDetailDataStateUiState>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(
            (value as BaseResponse<FoodDetailData>).data?.let {
                // The data object is changed in place before wrapping, so that same instance, with
                // from set to 3, reaches the collector.
                it.from = 3
                FoodDetailDataStateUiState.Success(it)
            } ?: FoodDetailDataStateUiState.Empty
        )
    }
}
