package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.MealPlanListResponse

/**
 * Sealed, so every exhaustive when over this type must gain a branch whenever a state is added
 * here.
 */
sealed interface MealPlanListResponseUiState {
    /* Represents download progress */
    data class Downloading(val progress: Int) : MealPlanListResponseUiState

    /**
     * States without a payload are single shared objects.
     */
    object Loading : MealPlanListResponseUiState
    object Empty : MealPlanListResponseUiState
    object Prompt : MealPlanListResponseUiState
    object Idle : MealPlanListResponseUiState

    /** ... state that we want to show the user */
    data class Success(val data: MealPlanListResponse) : MealPlanListResponseUiState

    /**  error to show to the user */
    data class Error(val exception: Throwable?) : MealPlanListResponseUiState
}
