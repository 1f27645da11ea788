/*
 * Tracks the stages of a file download as one sealed type whose data-less states are singleton
 * objects.
 */
package com.dallefen.mindfulnesslibrary.uistate

sealed interface DownloadFileUiState {
    object Loading : DownloadFileUiState

    data class Downloading(val progress: Int) : DownloadFileUiState

    object Idle : DownloadFileUiState

    /**
     * Success holds only a String and no entity type.
     */
    data class Success(val data: String) : DownloadFileUiState

    object Empty : DownloadFileUiState

    object Prompt : DownloadFileUiState

    data class Error(val exception : Throwable?) : DownloadFileUiState
}
