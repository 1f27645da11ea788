/*
 * States of a food-recognition search: idle, searching, detected food results, or an error.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.SearchingFoodBean

sealed interface RecognizeUiState {
    data class DetectData(val data: List<SearchingFoodBean>) : RecognizeUiState

    object Idle : RecognizeUiState

    object Searching : RecognizeUiState

    /**
     * Cause defaults to null, so an error needs no throwable.
     */
    data class Error(val exception: Throwable? = null) : RecognizeUiState
}
