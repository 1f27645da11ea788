/*
 * Sealed set of states for loading archetype questions, whose Success wraps an
 * HraQuestionResponse; Idle, Loading, Empty and Prompt are singletons, so they compare by identity
 * and carry no data.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.HraQuestionResponse

sealed interface ArchetypeQuestionUiState {
    object Idle : ArchetypeQuestionUiState // 初始状态，还未开始任何操作
    object Loading : ArchetypeQuestionUiState // 数据加载中
    data class Downloading(val progress: Int) : ArchetypeQuestionUiState // 下载中，带进度

    data class Success(val data: HraQuestionResponse) : ArchetypeQuestionUiState // 成功获取数据

    data class Error(val exception: Throwable?) : ArchetypeQuestionUiState // 出错

    object Empty : ArchetypeQuestionUiState // 空数据状态

    object Prompt : ArchetypeQuestionUiState // 提示状态，可用于显示一般性提示信息

}
