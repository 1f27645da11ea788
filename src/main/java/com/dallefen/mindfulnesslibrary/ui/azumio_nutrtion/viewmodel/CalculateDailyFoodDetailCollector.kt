/*
 * Runs one daily food detail calculation request and writes each resulting state to
 * _foodCalculateState, suspending until the request completes: Loading first, then Success or
 * Empty.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.network.entity.NutritionCalculate
import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

internal suspend fun AzumioNutritionViewModel.collectCalculateDailyFoodDetail(
    id: String,
    calculate: NutritionCalculate
) {
    flow<BaseResponse<Ingredient>> {
        emit(api.calculateDailyFoodDetail(id, calculate))
    }
        .toIngredientStateUiState()
        .onStart { emit(IngredientStateUiState.Loading) }
        .catch { throwable -> emit(IngredientStateUiState.Error(throwable)) }
        .collect { state -> _foodCalculateState.value = state }
}
