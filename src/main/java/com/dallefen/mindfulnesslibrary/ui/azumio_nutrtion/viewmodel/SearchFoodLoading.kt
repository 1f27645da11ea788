/*
 * Emits the loading state for a food search, before a result or error arrives downstream.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.SearchFoodNutritionUiState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<SearchFoodNutritionUiState>.searchFoodLoading() {
    emit(SearchFoodNutritionUiState.Loading)
}
