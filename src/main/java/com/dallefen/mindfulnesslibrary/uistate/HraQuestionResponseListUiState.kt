package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.HraQuestionResponseList

/**
 * Interface representing the UI state for the Question and Response List feature.
 * This sealed interface ensures type safety and makes all states explicit.
 */
sealed interface HraQuestionResponseListUiState {
    /**
     * Data class representing a downloading state with progress.
     */
    data class Downloading(val progress: Int) : HraQuestionResponseListUiState

    /**
     * Object representing a loading state.
     */
    object Loading : HraQuestionResponseListUiState

    /**
     * Object representing the idle state.
     */
    object Idle : HraQuestionResponseListUiState

    /**
     * Object representing the prompt state.
     */
    object Prompt : HraQuestionResponseListUiState

    /**
     * Data class representing a successful data state.
     * @param data The question and response list.
     */
    data class Success(val data: HraQuestionResponseList) : HraQuestionResponseListUiState

    /**
     * Data class representing an error state.
     * @param exception The exception that occurred (nullable).
     */
    data class Error(val exception: Throwable?) : HraQuestionResponseListUiState

    /**
     * Object representing the empty state.
     */
    object Empty : HraQuestionResponseListUiState
}
