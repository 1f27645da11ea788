/*
 * Sealed UI states for fetching a MysteryResult, following the same seven-state shape as the other
 * UI state types in this package.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.MysteryResult

sealed interface MysteryResultUiState {
    object Loading : MysteryResultUiState
    object Idle : MysteryResultUiState
    object Prompt : MysteryResultUiState
    data class Error(val exception: Throwable?) : MysteryResultUiState
    object Empty : MysteryResultUiState //empty data
    data class Success(val data: MysteryResult) : MysteryResultUiState //success, with data
    /**
     * Downloading is a data class, so two updates with the same progress value compare as equal.
     */
    data class Downloading(val progress: Int) : MysteryResultUiState
}
