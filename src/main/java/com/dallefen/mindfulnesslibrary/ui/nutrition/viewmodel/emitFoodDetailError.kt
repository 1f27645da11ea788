/*
 * An extension that wraps the given throwable in an Error state and emits it to a food detail
 * state collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.SearchFoodNutritionUiState
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<SearchFoodNutritionUiState>.emitFoodDetailError(it: Throwable) {
    emit(SearchFoodNutritionUiState.Error(it))
}
