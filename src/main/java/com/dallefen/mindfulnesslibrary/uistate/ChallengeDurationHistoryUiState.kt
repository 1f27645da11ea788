/*
 * Models the states of a challenge duration history load as one plain interface: Success, Error
 * and Downloading carry values, and the rest are shared singleton objects.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.ChallengeDurationHistoryData

/**
 * The interface is not sealed, so a when over it needs an else branch.
 */
interface ChallengeDurationHistoryUiState {
    data class Success(val data: ChallengeDurationHistoryData) : ChallengeDurationHistoryUiState
    object Empty : ChallengeDurationHistoryUiState
    data class Error(val exception: Throwable?) : ChallengeDurationHistoryUiState
    data class Downloading(val progress: Int) : ChallengeDurationHistoryUiState
    object Idle: ChallengeDurationHistoryUiState
    object Loading: ChallengeDurationHistoryUiState
    object Prompt: ChallengeDurationHistoryUiState
}
