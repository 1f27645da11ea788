/*
 * An extension that emits the single Loading state to a food detail state collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.SearchFoodNutritionUiState
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<SearchFoodNutritionUiState>.emitFoodDetailLoading() {
    emit(SearchFoodNutritionUiState.Loading)
}
