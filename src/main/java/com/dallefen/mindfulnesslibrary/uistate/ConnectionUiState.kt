/*
 * UI states for a Connections request, where equality of the Success and Error data classes
 * depends on the values they hold.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.Connections

sealed interface ConnectionUiState {
    object Loading : ConnectionUiState // 加载状态
    object Idle : ConnectionUiState // 空闲状态
    object Prompt : ConnectionUiState // 提示状态
    object Empty : ConnectionUiState // 空数据状态
    data class Success(val data: Connections) : ConnectionUiState // 成功状态
    data class Error(val exception: Throwable?) : ConnectionUiState// 错误状态
    /**
     * Progress is a plain Int, and nothing in this type enforces a range such as zero to a
     * hundred.
     */
    data class Downloading(val progress: Int) : ConnectionUiState //下载中...
}
