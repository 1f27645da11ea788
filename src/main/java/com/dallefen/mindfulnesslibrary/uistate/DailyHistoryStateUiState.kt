/*
 * Sealed set of states built around a DailyHistory; the object cases are singletons, so they hold
 * no data and compare by identity.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.DailyHistory

sealed interface DailyHistoryStateUiState {
    object Idle : DailyHistoryStateUiState
    object Loading : DailyHistoryStateUiState
    object Prompt : DailyHistoryStateUiState
    data class Downloading(val progress: Int) : DailyHistoryStateUiState
    data class Success(val data: DailyHistory) : DailyHistoryStateUiState
    /**
     * A null exception means an error with no cause attached.
     */
    data class Error(val exception: Throwable?) : DailyHistoryStateUiState
    object Empty : DailyHistoryStateUiState
}
