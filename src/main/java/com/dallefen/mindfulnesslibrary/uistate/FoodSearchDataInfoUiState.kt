/*
 * Sealed set of states for a FoodSearchDataInfoResult request, letting a when cover every case
 * without an else; only Success holds data, and Error's exception may be null.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.FoodSearchDataInfoResult

/**
 * 数据请求状态
 */
sealed interface FoodSearchDataInfoUiState {
    /**
     * Singleton with no payload.
     */
    object Loading : FoodSearchDataInfoUiState
    /**
     * Unlike Success, carries no FoodSearchDataInfoResult.
     */
    object Empty : FoodSearchDataInfoUiState

    /**
     * 未初始化
     */
    object Idle : FoodSearchDataInfoUiState

    /**
     * 请求成功
     */
    data class Success(val data: FoodSearchDataInfoResult) : FoodSearchDataInfoUiState

    /**
     * 下载中
     */
    data class Downloading(val progress: Int) : FoodSearchDataInfoUiState

    /**
     * 错误
     */
    data class Error(val exception: Throwable?) : FoodSearchDataInfoUiState

    /**
     * 提示消息
     */
    object Prompt : FoodSearchDataInfoUiState
}
