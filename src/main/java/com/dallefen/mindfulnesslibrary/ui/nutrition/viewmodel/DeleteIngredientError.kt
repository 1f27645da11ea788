/*
 * Emits a FoodDetailDataStateUiState.Error carrying the given throwable into the receiving
 * collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<FoodDetailDataStateUiState>.emitDeleteIngredientError(e: Throwable) {
    emit(FoodDetailDataStateUiState.Error(e))
}
