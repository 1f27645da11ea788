/*
 * Writes each FoodDetailDataStateUiState it receives into the view model's _searchState, so the
 * latest emission replaces the previous one.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState

import kotlinx.coroutines.flow.FlowCollector

internal class SwapIngredientStateCollector(
  private val viewModel: AzumioNutritionViewModel,
) : FlowCollector<FoodDetailDataStateUiState> {
  override suspend fun emit(state: FoodDetailDataStateUiState) {
    viewModel._searchState.value = state
  }
}
