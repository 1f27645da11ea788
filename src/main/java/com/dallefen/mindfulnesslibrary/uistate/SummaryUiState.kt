/*
 * Lists the closed set of states for summary loading; because the interface is sealed, a when over
 * it can cover every case without else.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.SummaryBean

sealed interface SummaryUiState {
    object Idle : SummaryUiState
    object Loading : SummaryUiState
    object Prompt : SummaryUiState
    object Empty : SummaryUiState
    /**
     * Nothing here limits progress to any range.
     */
    data class Downloading(val progress: Int) : SummaryUiState
    data class Error(val exception: Throwable?) : SummaryUiState
    data class Success(val data: SummaryBean) : SummaryUiState
}
