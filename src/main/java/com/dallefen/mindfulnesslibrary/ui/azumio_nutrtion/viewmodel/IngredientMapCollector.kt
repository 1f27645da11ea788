/*
 * Converts each ingredient response into one UI state and forwards it to the wrapped collector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState

import kotlinx.coroutines.flow.FlowCollector

/** 将网络响应映射为 UI 状态。 */
class IngredientMapCollector(
    private val collector: FlowCollector<IngredientStateUiState>,
) : FlowCollector<BaseResponse<Ingredient>> {

    override suspend fun emit(value: BaseResponse<Ingredient>) {
        val data = value.data
        // Only data is read: null data becomes Empty, not Error, and any non-null data X becomes
        // Success(X), whatever the response's other fields hold.
        val uiState =
            data?.let { IngredientStateUiState.Success(data = it) }
                ?: IngredientStateUiState.Empty
        collector.emit(uiState)
    }
}
