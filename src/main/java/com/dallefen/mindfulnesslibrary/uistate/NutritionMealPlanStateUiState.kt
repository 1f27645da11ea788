/*
 * A closed state set around a NutritionMealPlan, matching the other files, so a when over its
 * seven cases can be exhaustive without an else.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.NutritionMealPlan

sealed interface NutritionMealPlanStateUiState {

    data class Success(val data: NutritionMealPlan) : NutritionMealPlanStateUiState

    /**
     * The cause may be null, so an Error state does not always say what failed.
     */
    data class Error(val exception: Throwable?) : NutritionMealPlanStateUiState

    object Idle: NutritionMealPlanStateUiState

    object Loading : NutritionMealPlanStateUiState

    object Empty: NutritionMealPlanStateUiState

    object Prompt: NutritionMealPlanStateUiState

    data class Downloading(val progress: Int): NutritionMealPlanStateUiState
}
