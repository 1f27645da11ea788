/*
 * Closed set of CogniFit screen states that a `when` can match exhaustively. The four objects
 * carry no data; the data classes carry a result, a cause or a progress value.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.CogniFitBean

sealed interface CogniFitUiState {
    object Loading : CogniFitUiState // 加载状态
    object Idle : CogniFitUiState // 空闲状态
    object Prompt : CogniFitUiState // 提示状态
    object Empty : CogniFitUiState // 空数据状态
    data class Success(val data: CogniFitBean) : CogniFitUiState // 成功状态
    /**
     * The exception is nullable, so a handler must also cope with an Error that has no cause.
     */
    data class Error(val exception: Throwable?) : CogniFitUiState // 错误状态
    data class Downloading(val progress: Int) : CogniFitUiState //下载中...
}
