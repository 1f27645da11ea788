/*
 * Sealed set of states for a FoodHistoryBean request, letting a when cover every case without an
 * else; only Success holds data, and Error's exception may be null.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.FoodHistoryBean

/**
 * 数据请求状态
 */
sealed interface FoodHistoryBeanStateUiState {
    /**
     * Singleton with no payload.
     */
    object Loading : FoodHistoryBeanStateUiState
    /**
     * Unlike Success, carries no FoodHistoryBean.
     */
    object Empty : FoodHistoryBeanStateUiState

    /**
     * 未初始化
     */
    object Idle : FoodHistoryBeanStateUiState

    /**
     * 请求成功
     */
    data class Success(val data: FoodHistoryBean) : FoodHistoryBeanStateUiState

    /**
     * 下载中
     */
    data class Downloading(val progress: Int) : FoodHistoryBeanStateUiState

    /**
     * 错误
     */
    data class Error(val exception: Throwable?) : FoodHistoryBeanStateUiState

    /**
     * 提示消息
     */
    object Prompt : FoodHistoryBeanStateUiState
}
