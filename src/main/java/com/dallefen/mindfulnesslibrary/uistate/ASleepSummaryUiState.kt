/*
 * Sealed set of states for fetching a sleep summary; an exhaustive `when` needs no else branch,
 * and Success alone holds the SleepSummaryBean.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.SleepSummaryBean

sealed interface ASleepSummaryUiState {
    object Idle : ASleepSummaryUiState // 初始状态，还未开始任何操作
    object Loading : ASleepSummaryUiState // 数据加载中
    data class Downloading(val progress: Int) : ASleepSummaryUiState // 下载中，带进度

    data class Success(val data: SleepSummaryBean) : ASleepSummaryUiState // 成功获取数据

    /**
     * exception may be null, so an Error can arrive with no cause to show.
     */
    data class Error(val exception: Throwable?) : ASleepSummaryUiState // 出错

    object Empty : ASleepSummaryUiState // 空数据状态

    object Prompt : ASleepSummaryUiState // 提示状态，可用于显示一般性提示信息

}
