/*
 * Same seven states as the other UI state types, here for cognitive-goal data, with a loosely
 * typed success payload.
 */
package com.dallefen.mindfulnesslibrary.uistate

import java.util.ArrayList

sealed interface CognitiveGoalsUiState {
    object Loading : CognitiveGoalsUiState // 加载状态
    object Idle : CognitiveGoalsUiState // 空闲状态
    object Prompt : CognitiveGoalsUiState // 提示状态
    object Empty : CognitiveGoalsUiState // 空数据状态
    /**
     * Success holds an ArrayList<*>, so readers must cast its elements themselves. Nothing here
     * stops an empty list from arriving as Success instead of Empty.
     */
    data class Success(val data: ArrayList<*>) : CognitiveGoalsUiState // 成功状态
    data class Error(val exception: Throwable?) : CognitiveGoalsUiState // 错误状态
    data class Downloading(val progress: Int) : CognitiveGoalsUiState //下载中...
}
