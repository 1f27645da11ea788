/*
 * Sealed set of states built around a DailyInfo, with the same seven cases as the other UI state
 * types.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.DailyInfo

sealed interface DailyInfoStateUiState {
    object Idle : DailyInfoStateUiState
    object Loading : DailyInfoStateUiState
    object Prompt : DailyInfoStateUiState
    data class Downloading(val progress: Int) : DailyInfoStateUiState
    data class Success(val data: DailyInfo) : DailyInfoStateUiState
    /**
     * An Error may hold a null exception, so code that shows it cannot assume a cause.
     */
    data class Error(val exception: Throwable?) : DailyInfoStateUiState
    object Empty : DailyInfoStateUiState
}
