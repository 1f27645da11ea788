package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.SelectGoalResult

/**
 * Interface representing the UI state for the Goal Pillar View feature.
 * This sealed interface ensures type safety and makes all states explicit.
 */
sealed interface GoalPillarViewUiState {
    /**
     * Data class representing a downloading state with progress.
     */
    data class Downloading(val progress: Int) : GoalPillarViewUiState

    /**
     * Object representing a loading state.
     */
    object Loading : GoalPillarViewUiState

    /**
     * Object representing the idle state.
     */
    object Idle : GoalPillarViewUiState

    /**
     * Object representing the prompt state.
     */
    object Prompt : GoalPillarViewUiState

    /**
     * Data class representing a successful data state.
     * @param data The selected goal result.
     */
    data class Success(val data: SelectGoalResult) : GoalPillarViewUiState

    /**
     * Data class representing an error state.
     * @param exception The exception that occurred (nullable).
     */
    data class Error(val exception: Throwable?) : GoalPillarViewUiState

    /**
     * Object representing the empty state.
     */
    object Empty : GoalPillarViewUiState
}
