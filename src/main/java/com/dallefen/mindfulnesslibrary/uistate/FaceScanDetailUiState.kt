/*
 * Sealed states for fetching one FaceScanDetail; being sealed, a when over them needs no else
 * branch.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.FaceScanDetail

sealed interface FaceScanDetailUiState {
    object Idle : FaceScanDetailUiState
    object Prompt : FaceScanDetailUiState
    object Empty : FaceScanDetailUiState
    object Loading : FaceScanDetailUiState
    data class Error(val exception: Throwable?) : FaceScanDetailUiState
    /**
     * Progress is a bare Int, and no range is enforced here.
     */
    data class Downloading(val progress: Int) : FaceScanDetailUiState
    data class Success(val data: FaceScanDetail) : FaceScanDetailUiState
}
