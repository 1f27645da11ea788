/*
 * Seven states the reward points UI can take; the interface is sealed, so a when over them needs
 * no else branch.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.RewardPoints

sealed interface RewardPointsStateUiState {

    object Idle : RewardPointsStateUiState

    object Loading : RewardPointsStateUiState

    data class Downloading(val progress: Int) : RewardPointsStateUiState

    object Prompt : RewardPointsStateUiState

    object Empty : RewardPointsStateUiState

    /**
     * The exception may be null, so readers must handle an error with no cause.
     */
    data class Error(val exception: Throwable?) : RewardPointsStateUiState

    data class Success(val data: RewardPoints) : RewardPointsStateUiState
}
