/*
 * The same closed state set as the other files, here around a NutritionDailyDetail: Success holds
 * the detail, Error an optional cause, Downloading a number, and the rest carry nothing.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.NutritionDailyDetail

sealed interface NutritionDailyDetailStateUiState {

    data class Success(val data: NutritionDailyDetail) : NutritionDailyDetailStateUiState

    data class Error(val exception: Throwable?) : NutritionDailyDetailStateUiState

    object Idle: NutritionDailyDetailStateUiState

    object Loading : NutritionDailyDetailStateUiState

    object Empty: NutritionDailyDetailStateUiState

    object Prompt: NutritionDailyDetailStateUiState

    /**
     * Progress is a plain Int, and no range is checked or enforced here.
     */
    data class Downloading(val progress: Int): NutritionDailyDetailStateUiState
}
