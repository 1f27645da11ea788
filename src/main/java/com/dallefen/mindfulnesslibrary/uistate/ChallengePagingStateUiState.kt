/*
 * Wraps a challenge paging state from the view model package in the same set of load states used
 * for the other challenge data.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm.ChallengePagingState

interface ChallengePagingStateUiState {
    data class Success(val data: ChallengePagingState) : ChallengePagingStateUiState
    object Empty : ChallengePagingStateUiState
    data class Error(val exception: Throwable?) : ChallengePagingStateUiState
    data class Downloading(val progress: Int) : ChallengePagingStateUiState
    /**
     * Data classes compare by value, while these objects are single instances compared by
     * identity.
     */
    object Idle: ChallengePagingStateUiState
    object Loading: ChallengePagingStateUiState
    object Prompt : ChallengePagingStateUiState
}
