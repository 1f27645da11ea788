/*
 * States for a milestone navigation request; data classes give Success, Error and Downloading
 * value equality, so equal payloads compare equal.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.MilestoneNavigationResult

sealed interface MilestoneNavigationUiState {
    object Idle : MilestoneNavigationUiState
    object Prompt : MilestoneNavigationUiState

    object Loading : MilestoneNavigationUiState
    data class Success(val data: MilestoneNavigationResult) : MilestoneNavigationUiState
    /**
     * A null exception still yields an Error state.
     */
    data class Error(val exception: Throwable?) : MilestoneNavigationUiState
    object Empty : MilestoneNavigationUiState
    data class Downloading(val progress: Int) : MilestoneNavigationUiState


}
