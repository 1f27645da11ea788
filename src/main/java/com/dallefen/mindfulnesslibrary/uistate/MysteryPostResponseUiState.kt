/*
 * Sealed UI states around a MysteryPostResponse, with Success holding the response itself and
 * Empty used when nothing came back, so a consumer can tell the two apart.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.MysteryPostResponse

sealed interface MysteryPostResponseUiState {
    object Loading : MysteryPostResponseUiState
    object Idle : MysteryPostResponseUiState
    object Prompt : MysteryPostResponseUiState
    data class Error(val exception: Throwable?) : MysteryPostResponseUiState
    object Empty : MysteryPostResponseUiState //empty data
    data class Success(val data: MysteryPostResponse) : MysteryPostResponseUiState //success, with data
    data class Downloading(val progress: Int) : MysteryPostResponseUiState
}
