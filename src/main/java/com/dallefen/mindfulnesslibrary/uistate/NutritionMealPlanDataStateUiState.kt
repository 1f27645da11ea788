/*
 * A sealed set of states around MealPlanData; Success, Error and Downloading carry values, while
 * Idle, Loading, Empty and Prompt are single shared objects.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.MealPlanData

sealed interface NutritionMealPlanDataStateUiState {

    /**
     * As a data class, two Success states are equal whenever their MealPlanData values are equal.
     */
    data class Success(val data: MealPlanData) : NutritionMealPlanDataStateUiState

    data class Error(val exception: Throwable?) : NutritionMealPlanDataStateUiState

    object Idle: NutritionMealPlanDataStateUiState

    object Loading : NutritionMealPlanDataStateUiState

    object Empty: NutritionMealPlanDataStateUiState

    object Prompt: NutritionMealPlanDataStateUiState

    data class Downloading(val progress: Int): NutritionMealPlanDataStateUiState
}
