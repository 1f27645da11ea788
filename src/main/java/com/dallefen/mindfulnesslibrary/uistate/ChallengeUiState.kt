/*
 * Sealed set of screen states for fetching a ChallengeResult, so a when over them can be
 * exhaustive without an else branch.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.ChallengeResult

sealed interface ChallengeUiState {
    object Idle : ChallengeUiState
    object Prompt : ChallengeUiState
    object Loading : ChallengeUiState
    data class Success(val data: ChallengeResult) : ChallengeUiState
    object Empty : ChallengeUiState
    /**
     * The cause is nullable, so consumers must handle an Error that has no exception.
     */
    data class Error(val exception: Throwable?) : ChallengeUiState
    data class Downloading(val progress: Int) : ChallengeUiState
}
