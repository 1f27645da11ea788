/*
 * Mirrors the summary states for the today-task result, with only the Success payload type
 * differing; sealing lets a when be exhaustive.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.TodayTaskResult

sealed interface TodayTaskUiState {
    object Idle : TodayTaskUiState
    object Loading : TodayTaskUiState
    object Prompt : TodayTaskUiState
    object Empty : TodayTaskUiState
    data class Downloading(val progress: Int) : TodayTaskUiState
    /**
     * The exception is nullable, so an Error may carry no cause.
     */
    data class Error(val exception: Throwable?) : TodayTaskUiState
    data class Success(val data: TodayTaskResult) : TodayTaskUiState
}
