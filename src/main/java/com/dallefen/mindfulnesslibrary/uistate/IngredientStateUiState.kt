/*
 * Models seven screen states for fetching one Ingredient, sealed so callers can match every case
 * exhaustively.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.Ingredient

sealed interface IngredientStateUiState
{
    data class Success(val data: Ingredient):
        IngredientStateUiState
    data class Error(val exception: Throwable?) :
        IngredientStateUiState
    object Loading :
        IngredientStateUiState
    object Prompt :
        IngredientStateUiState
    object Empty :
        IngredientStateUiState
    object Idle :
        IngredientStateUiState
    // Progress is a plain Int, and no range is enforced here.
    data class Downloading(val progress:Int) :
        IngredientStateUiState
}
