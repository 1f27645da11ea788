/*
 * Converts each upstream response into a food-history UI state and passes it to the wrapped
 * downstream collector, which SearchHistoryMappingFlow supplies on every collection.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodHistoryList
import com.dallefen.mindfulnesslibrary.uistate.FoodHistoryListStateUiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * 数据转换：将后端响应 BaseResponse<List<*>> 映射为 UI 状态
 *   - 若 data 非空，生成 Success(FoodHistoryList)
 *   - 若 data 为空，生成 Empty
 */
internal class SearchHistoryMappingCollector(
    private val downstream: FlowCollector<FoodHistoryListStateUiState>
) : FlowCollector<Any?> {
    /**
     * The value must be a BaseResponse, or the cast throws ClassCastException; a null data field
     * gives Empty, while any non-null list, even an empty one, gives Success.
     */
    override suspend fun emit(res: Any?) {
        // List 为协变类型，List<Nothing> 可直接传给 FoodHistoryList
        @Suppress("UNCHECKED_CAST")
        val dataList = (res as BaseResponse<*>).data as List<Nothing>?
        val state = if (dataList != null) {
            FoodHistoryListStateUiState.Success(FoodHistoryList(dataList))
        } else {
            FoodHistoryListStateUiState.Empty
        }
        downstream.emit(state)
    }
}
