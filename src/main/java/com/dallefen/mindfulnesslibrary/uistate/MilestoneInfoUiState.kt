/*
 * States for requesting milestone info; being sealed, every implementation sits in this interface,
 * so a when can match them all.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.MilestoneInfoResult

sealed interface MilestoneInfoUiState {
    object Idle : MilestoneInfoUiState
    object Prompt : MilestoneInfoUiState

    object Loading : MilestoneInfoUiState
    data class Success(val data: MilestoneInfoResult) : MilestoneInfoUiState
    data class Error(val exception: Throwable?) : MilestoneInfoUiState
    /**
     * Empty is kept apart from Success and carries no data.
     */
    object Empty : MilestoneInfoUiState
    data class Downloading(val progress: Int) : MilestoneInfoUiState


}
