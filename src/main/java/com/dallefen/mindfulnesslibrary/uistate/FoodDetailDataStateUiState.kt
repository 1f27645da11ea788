/*
 * Sealed set of states for a FoodDetailData request, letting a when cover every case without an
 * else; only Success holds data, and Error's exception may be null.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData

/**
 * 数据请求状态
 */
sealed interface FoodDetailDataStateUiState {
    /**
     * Singleton with no payload.
     */
    object Loading : FoodDetailDataStateUiState
    /**
     * Unlike Success, carries no FoodDetailData.
     */
    object Empty : FoodDetailDataStateUiState

    /**
     * 未初始化
     */
    object Idle : FoodDetailDataStateUiState

    /**
     * 请求成功
     */
    data class Success(val data: FoodDetailData) : FoodDetailDataStateUiState

    /**
     * 下载中
     */
    data class Downloading(val progress: Int) : FoodDetailDataStateUiState

    /**
     * 错误
     */
    data class Error(val exception: Throwable?) : FoodDetailDataStateUiState

    /**
     * 提示消息
     */
    object Prompt : FoodDetailDataStateUiState
}
