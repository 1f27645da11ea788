/*
 * Sealed set of states for a request that yields a CheckFoodSimilar result; the objects are
 * payload-free singletons, while the data classes compare by their payload.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.CheckFoodSimilar

sealed interface CheckFoodSimilarStateUiState {
    object Idle : CheckFoodSimilarStateUiState
    object Prompt : CheckFoodSimilarStateUiState
    object Loading : CheckFoodSimilarStateUiState
    data class Success(val data: CheckFoodSimilar) : CheckFoodSimilarStateUiState
    object Empty : CheckFoodSimilarStateUiState
    data class Error(val exception: Throwable?) : CheckFoodSimilarStateUiState
    data class Downloading(val progress: Int) : CheckFoodSimilarStateUiState
}
