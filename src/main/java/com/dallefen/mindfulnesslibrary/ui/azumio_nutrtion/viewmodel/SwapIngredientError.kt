/*
 * Wraps a failure in FoodDetailDataStateUiState.Error and emits it to the receiving collector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<FoodDetailDataStateUiState>.emitSwapIngredientError(e: Throwable) {
  emit(FoodDetailDataStateUiState.Error(e))
}
