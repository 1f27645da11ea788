/*
 * Sealed set of states for a FoodHistoryList request, letting a when cover every case without an
 * else; only Success holds data, and Error's exception may be null.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.FoodHistoryList

/**
 * 数据请求状态
 */
sealed interface FoodHistoryListStateUiState {
    /**
     * Singleton with no payload.
     */
    object Loading : FoodHistoryListStateUiState
    /**
     * Unlike Success, carries no FoodHistoryList.
     */
    object Empty : FoodHistoryListStateUiState

    /**
     * 未初始化
     */
    object Idle : FoodHistoryListStateUiState

    /**
     * 请求成功
     */
    data class Success(val data: FoodHistoryList) : FoodHistoryListStateUiState

    /**
     * 下载中
     */
    data class Downloading(val progress: Int) : FoodHistoryListStateUiState

    /**
     * 错误
     */
    data class Error(val exception: Throwable?) : FoodHistoryListStateUiState

    /**
     * 提示消息
     */
    object Prompt : FoodHistoryListStateUiState
}
