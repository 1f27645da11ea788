/*
 * Sealed set of UI states: idle, searching, an error with an optional cause, or a list of
 * FoodSearchItem results.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.FoodSearchItem

sealed interface RecognizeAMUiState {
    //initial status
    object Idle : RecognizeAMUiState

    //loading status
    object Searching : RecognizeAMUiState

    /**
     * The exception defaults to null, so an error state can exist without a cause.
     */
    data class Error(val exception: Throwable? = null) : RecognizeAMUiState


    data class DetectData(
        val data: List<FoodSearchItem>
    ) : RecognizeAMUiState
}
