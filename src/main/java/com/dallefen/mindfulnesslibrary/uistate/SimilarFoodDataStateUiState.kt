/*
 * Closed set of states for fetching SimilarFoodData. Being sealed, every implementation lives
 * here, so when expressions over it stay exhaustive.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.SimilarFoodData

sealed interface SimilarFoodDataStateUiState{
    object Idle : SimilarFoodDataStateUiState
    object Loading : SimilarFoodDataStateUiState
    object Prompt : SimilarFoodDataStateUiState
    object Empty : SimilarFoodDataStateUiState
    /**
     * Only this case carries the loaded data, and equality compares that data by value.
     */
    data class Success(val data: SimilarFoodData) : SimilarFoodDataStateUiState
    data class Error(val exception: Throwable?) : SimilarFoodDataStateUiState
    data class Downloading(val progress: Int) : SimilarFoodDataStateUiState
}
