package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategoryLibraryList

/**
 * Sealed: adding a state breaks every exhaustive when over this type until that when handles the
 * new case.
 */
sealed interface MeditationCategoryLibraryListUiState {
    /* Represents download progress */
    data class Downloading(val progress: Int) : MeditationCategoryLibraryListUiState
    /**
     * These states hold no data and exist once each.
     */
    object Loading : MeditationCategoryLibraryListUiState
    object Prompt : MeditationCategoryLibraryListUiState
    object Empty : MeditationCategoryLibraryListUiState
    object Idle : MeditationCategoryLibraryListUiState


    /** ... state that we want to show the user */
    data class Success(val data: MeditationCategoryLibraryList) : MeditationCategoryLibraryListUiState

    /**  error to show to the user */
    data class Error(val exception: Throwable?) : MeditationCategoryLibraryListUiState
}
