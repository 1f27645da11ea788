/*
 * Closed set of states for fetching a SleepReportDate. Exhaustive when checks work because the
 * interface is sealed.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.SleepReportDate

sealed interface SleepReportDateUiState{
    object Idle : SleepReportDateUiState
    object Loading : SleepReportDateUiState
    object Prompt : SleepReportDateUiState
    object Empty : SleepReportDateUiState
    data class Success(val data: SleepReportDate) : SleepReportDateUiState
    data class Error(val exception: Throwable?) : SleepReportDateUiState
    /**
     * Progress is a plain Int with no range enforced here, so callers decide its scale.
     */
    data class Downloading(val progress: Int) : SleepReportDateUiState
}
