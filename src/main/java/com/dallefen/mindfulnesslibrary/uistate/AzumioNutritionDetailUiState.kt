/*
 * Sealed states for an AzumioNutritionResponse detail screen; being sealed, every subtype is known
 * here, so exhaustive when expressions need no else branch.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.AzumioNutritionResponse

sealed interface AzumioNutritionDetailUiState {
    object Loading : AzumioNutritionDetailUiState
    object Empty : AzumioNutritionDetailUiState
    object Prompt : AzumioNutritionDetailUiState
    /**
     * Only state holding the response.
     */
    data class Success(val data: AzumioNutritionResponse) : AzumioNutritionDetailUiState
    data class Error(val exception: Throwable?) : AzumioNutritionDetailUiState
    data class Downloading(val progress: Int) :
        AzumioNutritionDetailUiState
    object Idle : AzumioNutritionDetailUiState
}
