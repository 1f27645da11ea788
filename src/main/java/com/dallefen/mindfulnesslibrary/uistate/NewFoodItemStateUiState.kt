/*
 * A sealed set of NewFoodItem states in which only Success holds the item; because the set is
 * closed, an exhaustive when needs no else branch.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.NewFoodItem

sealed interface NewFoodItemStateUiState {

    data class Success(val data: NewFoodItem) : NewFoodItemStateUiState

    /**
     * The cause is nullable, so any handler must cope with an error that carries none.
     */
    data class Error(val exception: Throwable?) : NewFoodItemStateUiState

    object Idle: NewFoodItemStateUiState

    object Loading : NewFoodItemStateUiState

    object Empty: NewFoodItemStateUiState

    object Prompt: NewFoodItemStateUiState

    data class Downloading(val progress: Int): NewFoodItemStateUiState
}
