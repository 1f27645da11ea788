package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategoryMoreList

/**
 * Sealed: every exhaustive when over this type must handle a newly added state.
 */
sealed interface MeditationCategoryListUiState {
    /* Represents download progress */
    data class Downloading(val progress: Int) : MeditationCategoryListUiState
    /**
     * Cases without data are singleton objects.
     */
    object Loading : MeditationCategoryListUiState
    object Prompt : MeditationCategoryListUiState
    object Empty : MeditationCategoryListUiState
    object Idle : MeditationCategoryListUiState


    /** ... state that we want to show the user */
    data class Success(val data: MeditationCategoryMoreList) : MeditationCategoryListUiState

    /**  error to show to the user */
    data class Error(val exception: Throwable?) : MeditationCategoryListUiState
}
