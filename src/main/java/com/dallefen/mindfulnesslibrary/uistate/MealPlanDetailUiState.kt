/*
 * Sealed states for a MealPlanDetail request; the objects hold no data, while Error, Downloading
 * and Success carry a cause, a progress count or the entity.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.MealPlanDetail

sealed interface MealPlanDetailUiState {

  object Empty : MealPlanDetailUiState

  data class Error(val exception: Throwable?) : MealPlanDetailUiState

  object Loading : MealPlanDetailUiState

  object Prompt : MealPlanDetailUiState

  object Idle : MealPlanDetailUiState

  data class Downloading(val progress: Int) : MealPlanDetailUiState

  data class Success(val data: MealPlanDetail) :
    MealPlanDetailUiState
}
