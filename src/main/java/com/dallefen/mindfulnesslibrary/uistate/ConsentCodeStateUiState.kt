/*
 * UI states for a consent-code request, covering an idle start, loading, download progress, an
 * empty result, a prompt, success with a ConsentCodeResult, and failure.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.ConsentCodeResult

sealed interface ConsentCodeStateUiState {
    object Loading : ConsentCodeStateUiState // 加载状态
    object Idle : ConsentCodeStateUiState // 空闲状态
    object Prompt : ConsentCodeStateUiState// 提示状态
    object Empty : ConsentCodeStateUiState // 空数据状态
    /**
     * Being a data class, two Success values with equal results compare equal, so an observer that
     * skips equal values may not re-render.
     */
    data class Success(val data: ConsentCodeResult) : ConsentCodeStateUiState // 成功状态
    data class Error(val exception: Throwable?) : ConsentCodeStateUiState // 错误状态
    data class Downloading(val progress: Int) : ConsentCodeStateUiState //下载中...
}
