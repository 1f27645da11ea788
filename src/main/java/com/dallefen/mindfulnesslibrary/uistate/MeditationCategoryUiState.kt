/*
 * States for fetching a meditation category list; sealing lets a when cover every case without an
 * else branch.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategoryList

sealed interface MeditationCategoryUiState {
    object Idle : MeditationCategoryUiState
    object Prompt : MeditationCategoryUiState

    object Loading : MeditationCategoryUiState
    data class Success(val data: MeditationCategoryList) : MeditationCategoryUiState
    /**
     * The cause is nullable, so an error may carry no exception.
     */
    data class Error(val exception: Throwable?) : MeditationCategoryUiState
    object Empty : MeditationCategoryUiState
    data class Downloading(val progress: Int) : MeditationCategoryUiState
}
