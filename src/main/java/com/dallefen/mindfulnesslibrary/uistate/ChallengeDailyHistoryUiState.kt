package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.ChallengeDailyHistoryData

/**
 * A sealed interface for representing the UI State for [ChallengeDailyHistoryData]
 */
sealed interface ChallengeDailyHistoryUiState {
    /**
     * Initial state
     */
    object Idle : ChallengeDailyHistoryUiState

    /**
     * start loading state
     */
    object Loading : ChallengeDailyHistoryUiState

    /**
     * Downloading state
     */
    data class Downloading(val progress: Int) : ChallengeDailyHistoryUiState

    /**
     * Error state with [exception]
     */
    data class Error(val exception: Throwable?) : ChallengeDailyHistoryUiState

    /**
     * Success state
     */
    data class Success(val data: ChallengeDailyHistoryData) : ChallengeDailyHistoryUiState

    /**
     * Empty state
     */
    object Empty : ChallengeDailyHistoryUiState

    /**
     * Prompt state
     */
    object Prompt : ChallengeDailyHistoryUiState
}
