/*
 * Closed set of states that a screen showing a MilestoneOverviewResult can be in; because the
 * interface is sealed, a when over it can cover every state without an else branch.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.MilestoneOverviewResult

sealed interface MilestoneOverviewUiState {
    object Loading : MilestoneOverviewUiState
    object Idle : MilestoneOverviewUiState
    object Prompt : MilestoneOverviewUiState
    /**
     * The exception is nullable, so an Error can exist with no cause attached and readers must
     * handle null.
     */
    data class Error(val exception: Throwable?) : MilestoneOverviewUiState
    object Empty : MilestoneOverviewUiState //empty data
    data class Success(val data: MilestoneOverviewResult) : MilestoneOverviewUiState //success, with data
    data class Downloading(val progress: Int) : MilestoneOverviewUiState
}
