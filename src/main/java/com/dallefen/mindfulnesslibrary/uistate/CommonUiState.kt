/*
 * Generic UI states whose Success carries only a String, for calls whose result is plain text.
 */
package com.dallefen.mindfulnesslibrary.uistate

sealed interface CommonUiState {
    object Loading : CommonUiState // 加载状态
    object Idle : CommonUiState // 空闲状态
    object Prompt : CommonUiState // 提示状态
    object Empty : CommonUiState // 空数据状态
    data class Success(val data: String) : CommonUiState // 成功状态
    /**
     * The cause may be null, so a handler cannot rely on having a message.
     */
    data class Error(val exception: Throwable?) : CommonUiState // 错误状态
    data class Downloading(val progress: Int) : CommonUiState //下载中...
}
