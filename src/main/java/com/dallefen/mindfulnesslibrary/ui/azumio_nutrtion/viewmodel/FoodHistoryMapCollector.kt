/*
 * Turns each raw history response into a list UI state and forwards it to the wrapped collector,
 * so the raw response type never reaches it.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodHistoryBean
import com.dallefen.mindfulnesslibrary.network.entity.FoodHistoryList
import com.dallefen.mindfulnesslibrary.uistate.FoodHistoryListStateUiState

import kotlinx.coroutines.flow.FlowCollector

internal class FoodHistoryMapCollector(
    private val collector: FlowCollector<FoodHistoryListStateUiState>
):FlowCollector<BaseResponse<List<FoodHistoryBean>>>{

    override suspend fun emit(value: BaseResponse<List<FoodHistoryBean>>) {
        val list = value.data
        // A null data field becomes Empty, while any non-null list, even an empty one, becomes
        // Success wrapping that list.
        val result = if (list != null) {
            FoodHistoryListStateUiState.Success(FoodHistoryList(list))
        } else {
            FoodHistoryListStateUiState.Empty
        }
        collector.emit(result)
    }

}
