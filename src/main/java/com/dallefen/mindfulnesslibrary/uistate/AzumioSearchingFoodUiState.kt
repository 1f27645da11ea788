package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.AzumioSearchingFoodResult

/**
 * A sealed interface for representing the UI State for [AzumioSearchingFoodResult]
 */
sealed interface AzumioSearchingFoodUiState {
    /**
     * Initial state
     */
    object Idle : AzumioSearchingFoodUiState

    /**
     * start loading state
     */
    object Loading : AzumioSearchingFoodUiState

    /**
     * Downloading state
     */
    data class Downloading(val progress: Int) : AzumioSearchingFoodUiState

    /**
     * Error state with [exception]
     */
    data class Error(val exception: Throwable?) : AzumioSearchingFoodUiState

    /**
     * Success state
     */
    data class Success(val data: AzumioSearchingFoodResult) : AzumioSearchingFoodUiState

    /**
     * Empty state
     */
    object Empty : AzumioSearchingFoodUiState

    /**
     * Prompt state
     */
    object Prompt : AzumioSearchingFoodUiState
}
