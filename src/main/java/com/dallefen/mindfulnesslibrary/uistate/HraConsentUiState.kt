package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.HraConsentResult

/**
 * Interface representing the UI state for the HRA Consent feature.
 * This sealed interface ensures type safety and makes all states explicit.
 */
sealed interface HraConsentUiState {
    /**
     * Data class representing a downloading state with progress.
     */
    data class Downloading(val progress: Int) : HraConsentUiState

    /**
     * Object representing a loading state.
     */
    object Loading : HraConsentUiState

    /**
     * Object representing the idle state.
     */
    object Idle : HraConsentUiState

    /**
     * Object representing the prompt state.
     */
    object Prompt : HraConsentUiState

    /**
     * Data class representing a successful data state.
     * @param data The HRA consent result.
     */
    data class Success(val data: HraConsentResult) : HraConsentUiState

    /**
     * Data class representing an error state.
     * @param exception The exception that occurred (nullable).
     */
    data class Error(val exception: Throwable?) : HraConsentUiState

    /**
     * Object representing the empty state.
     */
    object Empty : HraConsentUiState
}
