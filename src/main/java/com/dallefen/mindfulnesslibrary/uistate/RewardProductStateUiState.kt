/*
 * Describes a reward product load as one of seven states, and only Success carries the fetched
 * RewardProductResponse.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.RewardProductResponse

sealed interface RewardProductStateUiState {

    /**
     * Singleton states carry no data and match by identity.
     */
    object Idle : RewardProductStateUiState

    object Loading : RewardProductStateUiState

    data class Downloading(val progress: Int) : RewardProductStateUiState

    object Prompt : RewardProductStateUiState

    object Empty : RewardProductStateUiState

    data class Error(val exception: Throwable?) : RewardProductStateUiState

    data class Success(val data: RewardProductResponse) : RewardProductStateUiState
}
