/*
 * Sealed load states for a WellnessReportResponse; only Success carries the payload, and Empty is
 * a separate case from it.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.WellnessReportResponse

sealed interface WellnessReportResponseUiState {
    object Idle : WellnessReportResponseUiState
    object Loading : WellnessReportResponseUiState
    /**
     * Progress is a plain Int, and no range is enforced here.
     */
    data class Downloading(val progress: Int) : WellnessReportResponseUiState
    object Empty : WellnessReportResponseUiState
    data class Success(val data: WellnessReportResponse) : WellnessReportResponseUiState
    data class Error(val exception: Throwable?) : WellnessReportResponseUiState
    object Prompt : WellnessReportResponseUiState
}
