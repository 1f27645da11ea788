/*
 * A closed set of states for a SaveIngredient result, so an exhaustive when must handle all seven
 * cases.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.SaveIngredient

sealed interface SaveIngredientStateUiState {
    /**
     * Success is a data class, so two instances with equal data compare equal.
     */
    data class Success(val data: SaveIngredient) : SaveIngredientStateUiState
    object Prompt : SaveIngredientStateUiState
    object Empty : SaveIngredientStateUiState
    data class Error(val exception: Throwable?) : SaveIngredientStateUiState
    data class Downloading(val progress: Int) : SaveIngredientStateUiState
    object Loading : SaveIngredientStateUiState
    object Idle : SaveIngredientStateUiState
}
