/*
 * Reports a failed food search by emitting the throwable wrapped in the search error state.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.SearchFoodNutritionUiState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<SearchFoodNutritionUiState>.searchFoodError(e: Throwable) {
    emit(SearchFoodNutritionUiState.Error(e))
}
