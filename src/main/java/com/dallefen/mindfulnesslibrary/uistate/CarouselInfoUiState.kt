package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.CarouselInfoResult

/**
 * A sealed interface for representing the UI State for [CarouselInfoResult]
 */
sealed interface CarouselInfoUiState {
    /**
     * Initial state
     */
    object Idle : CarouselInfoUiState

    /**
     * start loading state
     */
    object Loading : CarouselInfoUiState

    /**
     * Downloading state
     */
    data class Downloading(val progress: Int) : CarouselInfoUiState

    /**
     * Error state with [exception]
     */
    data class Error(val exception: Throwable?) : CarouselInfoUiState

    /**
     * Success state
     */
    data class Success(val data: CarouselInfoResult) : CarouselInfoUiState

    /**
     * Empty state
     */
    object Empty : CarouselInfoUiState

    /**
     * Prompt state
     */
    object Prompt : CarouselInfoUiState
}
