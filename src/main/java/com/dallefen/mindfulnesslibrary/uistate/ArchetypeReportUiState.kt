/*
 * Sealed set of states for an archetype report result; the data classes compare by value, so two
 * Downloading states with equal progress are equal, while Success alone holds the
 * ArchetypeReportResult.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.ArchetypeReportResult

sealed interface ArchetypeReportUiState {
    object Idle : ArchetypeReportUiState // 初始状态，还未开始任何操作
    object Loading : ArchetypeReportUiState // 数据加载中
    data class Downloading(val progress: Int) : ArchetypeReportUiState // 下载中，带进度

    data class Success(val data: ArchetypeReportResult) : ArchetypeReportUiState // 成功获取数据

    data class Error(val exception: Throwable?) : ArchetypeReportUiState // 出错

    object Empty : ArchetypeReportUiState // 空数据状态

    object Prompt : ArchetypeReportUiState // 提示状态，可用于显示一般性提示信息

}
