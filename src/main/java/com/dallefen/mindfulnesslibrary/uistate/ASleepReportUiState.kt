/*
 * Sealed set of states for fetching a sleep report; a `when` over it is exhaustive, and only
 * Success holds the SleepReportWrap result.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.SleepReportWrap

sealed interface ASleepReportUiState {
    object Idle : ASleepReportUiState // 初始状态，还未开始任何操作
    object Loading : ASleepReportUiState // 数据加载中
    /**
     * progress is a plain Int, and no range is enforced here.
     */
    data class Downloading(val progress: Int) : ASleepReportUiState // 下载中，带进度

    data class Success(val data: SleepReportWrap) : ASleepReportUiState // 成功获取数据

    data class Error(val exception: Throwable?) : ASleepReportUiState // 出错

    object Empty : ASleepReportUiState // 空数据状态

    object Prompt : ASleepReportUiState // 提示状态，可用于显示一般性提示信息

}
