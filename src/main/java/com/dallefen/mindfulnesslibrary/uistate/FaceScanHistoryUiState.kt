/*
 * Sealed states for a FaceScanHistory request: four payload-free singletons, Error with an
 * optional cause, Downloading with progress and Success with data.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.FaceScanHistory

sealed interface FaceScanHistoryUiState {
    object Idle : FaceScanHistoryUiState
    object Prompt : FaceScanHistoryUiState
    object Empty : FaceScanHistoryUiState
    object Loading : FaceScanHistoryUiState
    data class Error(val exception: Throwable?) : FaceScanHistoryUiState
    data class Downloading(val progress: Int) : FaceScanHistoryUiState
    data class Success(val data: FaceScanHistory) : FaceScanHistoryUiState
}
