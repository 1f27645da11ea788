/*
 * Defines the states for loading a challenge history, with the fetched history carried only by
 * Success.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.ChallengeHistory

interface ChallengeHistoryUiState {
    data class Success(val data: ChallengeHistory) : ChallengeHistoryUiState
    object Empty : ChallengeHistoryUiState
    data class Error(val exception: Throwable?) : ChallengeHistoryUiState
    /**
     * Nothing limits progress, so any Int is accepted.
     */
    data class Downloading(val progress: Int) : ChallengeHistoryUiState
    object Idle: ChallengeHistoryUiState
    object Loading: ChallengeHistoryUiState
    object Prompt: ChallengeHistoryUiState
}
