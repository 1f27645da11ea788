/*
 * Lists the states a challenge duration details load can be in, with the fetched details carried
 * only by Success.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.ChallengeDurationDetailsData

interface ChallengeDurationUiState {
    data class Success(val data: ChallengeDurationDetailsData) : ChallengeDurationUiState
    object Empty : ChallengeDurationUiState
    /**
     * The exception is nullable, so an Error may carry no cause.
     */
    data class Error(val exception: Throwable?) : ChallengeDurationUiState
    data class Downloading(val progress: Int) : ChallengeDurationUiState
    object Idle: ChallengeDurationUiState
    object Loading: ChallengeDurationUiState
    object Prompt: ChallengeDurationUiState
}
