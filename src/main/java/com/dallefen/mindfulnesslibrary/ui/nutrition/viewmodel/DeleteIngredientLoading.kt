/*
 * Emits the Loading state, which has no payload, into the receiving food-detail collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<FoodDetailDataStateUiState>.emitDeleteIngredientLoading() {
    emit(FoodDetailDataStateUiState.Loading)
}
