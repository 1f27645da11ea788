/*
 * Closed set of states for fetching one FoodSearchDetail. Stateless cases are singleton objects,
 * while data classes compare by their payload.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.FoodSearchDetail

sealed interface SearchFoodNutritionUiState{
    object Idle : SearchFoodNutritionUiState
    object Loading : SearchFoodNutritionUiState
    object Prompt : SearchFoodNutritionUiState
    object Empty : SearchFoodNutritionUiState
    data class Success(val data: FoodSearchDetail) : SearchFoodNutritionUiState
    /**
     * A null exception is allowed here, so code reading it must check before use.
     */
    data class Error(val exception: Throwable?) : SearchFoodNutritionUiState
    data class Downloading(val progress: Int) : SearchFoodNutritionUiState
}
