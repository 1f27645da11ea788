package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.FoodSearchItemResult

/**
 * Interface representing the UI state for the Food Search feature.
 * This sealed interface ensures type safety and makes all states explicit.
 */
sealed interface FoodSearchUiState {
    /**
     * Data class representing a downloading state with progress.
     */
    data class Downloading(val progress: Int) : FoodSearchUiState

    /**
     * Object representing a loading state.
     */
    object Loading : FoodSearchUiState

    /**
     * Object representing the idle state.
     */
    object Idle : FoodSearchUiState

    /**
     * Object representing the prompt state.
     */
    object Prompt : FoodSearchUiState

    /**
     * Data class representing a successful data state.
     * @param data The result of the food search operation.
     */
    data class Success(val data: FoodSearchItemResult) : FoodSearchUiState

    /**
     * Data class representing an error state.
     * @param exception The exception that occurred (nullable).
     */
    data class Error(val exception: Throwable?) : FoodSearchUiState

    /**
     * Object representing the no search results state.
     */
    object Empty : FoodSearchUiState
}
