/*
 * Closed set of states for a reward result request, in which only Success holds a
 * RewardResultResponse.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.RewardResultResponse

sealed interface RewardResultUiState {

    object Idle : RewardResultUiState

    object Loading : RewardResultUiState

    /**
     * As a data class, two Downloading values with the same progress are equal.
     */
    data class Downloading(val progress: Int) : RewardResultUiState

    object Prompt : RewardResultUiState

    object Empty : RewardResultUiState

    data class Error(val exception: Throwable?) : RewardResultUiState

    data class Success(val data: RewardResultResponse) : RewardResultUiState
}
