/*
 * Sealed states for a MealPlanFoodDays request, with the same seven cases as the other state sets
 * here.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.MealPlanFoodDays

sealed interface MealPlanFoodDaysStateUiState {

  object Empty : MealPlanFoodDaysStateUiState

  data class Error(val exception: Throwable?) : MealPlanFoodDaysStateUiState

  object Loading : MealPlanFoodDaysStateUiState

  object Prompt : MealPlanFoodDaysStateUiState

  object Idle : MealPlanFoodDaysStateUiState

  /**
   * Progress is a plain Int with no range check here.
   */
  data class Downloading(val progress: Int) : MealPlanFoodDaysStateUiState

  data class Success(val data: MealPlanFoodDays) :
    MealPlanFoodDaysStateUiState
}
