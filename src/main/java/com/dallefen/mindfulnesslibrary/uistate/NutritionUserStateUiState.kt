/*
 * Sealed set of screen states for loading a NutritionUser, so a when over it can be exhaustive.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.NutritionUser

sealed interface NutritionUserStateUiState {

    object Idle : NutritionUserStateUiState
    object Empty : NutritionUserStateUiState
    object Prompt : NutritionUserStateUiState
    object Loading : NutritionUserStateUiState

    data class Downloading(val progress: Int) : NutritionUserStateUiState
    data class Success(val data: NutritionUser) : NutritionUserStateUiState
    /**
     * Nullable, so an error state may carry no cause.
     */
    data class Error(val exception: Throwable?) : NutritionUserStateUiState
}
