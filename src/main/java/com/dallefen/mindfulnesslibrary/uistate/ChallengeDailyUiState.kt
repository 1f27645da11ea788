package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.ChallengeDailyDetailsData

/**
 * A sealed interface for representing the UI State for [ChallengeDailyDetailsData]
 */
sealed interface ChallengeDailyUiState {
    /**
     * Initial state
     */
    object Idle : ChallengeDailyUiState

    /**
     * start loading state
     */
    object Loading : ChallengeDailyUiState

    /**
     * Downloading state
     */
    data class Downloading(val progress: Int) : ChallengeDailyUiState

    /**
     * Error state with [exception]
     */
    data class Error(val exception: Throwable?) : ChallengeDailyUiState

    /**
     * Success state
     */
    data class Success(val data: ChallengeDailyDetailsData) : ChallengeDailyUiState

    /**
     * Empty state
     */
    object Empty : ChallengeDailyUiState

    /**
     * Prompt state
     */
    object Prompt : ChallengeDailyUiState
}
