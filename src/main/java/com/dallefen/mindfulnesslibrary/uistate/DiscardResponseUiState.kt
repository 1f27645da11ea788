/*
 * Gives the states of a DiscardResponse request as a closed set, so the compiler can check that
 * every case is handled.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.DiscardResponse

sealed interface DiscardResponseUiState {
    object Loading : DiscardResponseUiState

    data class Downloading(val progress: Int) : DiscardResponseUiState

    object Idle : DiscardResponseUiState

    /**
     * Only Success carries the response body, and equal bodies give equal states.
     */
    data class Success(val data: DiscardResponse) : DiscardResponseUiState

    object Empty : DiscardResponseUiState

    object Prompt : DiscardResponseUiState

    data class Error(val exception : Throwable?) : DiscardResponseUiState
}
