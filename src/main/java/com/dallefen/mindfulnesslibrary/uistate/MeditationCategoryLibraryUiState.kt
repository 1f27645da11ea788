package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategory

/**
 * Sealed, so a when over it can be exhaustive. Error may hold a null exception, which consumers
 * must handle.
 */
sealed interface MeditationCategoryLibraryUiState {
    /* Represents download progress */
    data class Downloading(val progress: Int) : MeditationCategoryLibraryUiState

    object Loading : MeditationCategoryLibraryUiState
    object Empty : MeditationCategoryLibraryUiState
    object Prompt : MeditationCategoryLibraryUiState
    object Idle : MeditationCategoryLibraryUiState

    /** ... state that we want to show the user */
    data class Success(val data: MeditationCategory) : MeditationCategoryLibraryUiState

    /**  error to show to the user */
    data class Error(val exception: Throwable?) : MeditationCategoryLibraryUiState
}
