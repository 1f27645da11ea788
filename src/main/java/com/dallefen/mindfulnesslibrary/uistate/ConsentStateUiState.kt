/*
 * Sealed set of states built around a ConsentResult, with Success as the only case that carries
 * one.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.ConsentResult

sealed interface ConsentStateUiState {
    object Idle : ConsentStateUiState
    object Loading : ConsentStateUiState
    object Prompt : ConsentStateUiState
    /**
     * Two Downloading values with equal progress compare equal, because data classes compare by
     * their fields.
     */
    data class Downloading(val progress: Int) : ConsentStateUiState
    data class Success(val data: ConsentResult) : ConsentStateUiState
    data class Error(val exception: Throwable?) : ConsentStateUiState
    object Empty : ConsentStateUiState
}
