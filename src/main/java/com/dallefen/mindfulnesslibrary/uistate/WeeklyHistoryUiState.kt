/*
 * Same closed set of states, but Success carries a WeeklyRecord.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.WeeklyRecord

sealed interface WeeklyHistoryUiState {
    data class Success(val data: WeeklyRecord) : WeeklyHistoryUiState
    data class Error(val exception: Throwable?) : WeeklyHistoryUiState
    object Loading : WeeklyHistoryUiState
    /**
     * Progress is a plain Int that nothing here limits to a range, and Error's exception may be
     * null.
     */
    data class Downloading(val progress: Int): WeeklyHistoryUiState
    object Idle: WeeklyHistoryUiState

    object Empty : WeeklyHistoryUiState

    object Prompt : WeeklyHistoryUiState
}
