package com.dallefen.mindfulnesslibrary.uistate

/**
 * Interface representing the UI state for the goal and consent feature.
 * This sealed interface ensures type safety and makes all states explicit.
 */
sealed interface GaolAndConsentUiState {

    /**
     * Data class representing a downloading state with progress.
     */
    data class Downloading(val progress: Int) : GaolAndConsentUiState

    /**
     * Object representing a loading state.
     */
    object Loading : GaolAndConsentUiState

    /**
     * Object representing the idle state.
     */
    object Idle : GaolAndConsentUiState

    /**
     * Object representing the prompt state.
     */
    object Prompt : GaolAndConsentUiState

    /**
     * Data class representing a successful data state.
     * @param data The resulting data.
     */
    data class Success(val data: String) : GaolAndConsentUiState

    /**
     * Data class representing an error state.
     * @param exception The exception that occurred (nullable).
     */
    data class Error(val exception: Throwable?) : GaolAndConsentUiState

    /**
     * Object representing the empty state.
     */
    object Empty : GaolAndConsentUiState

}
