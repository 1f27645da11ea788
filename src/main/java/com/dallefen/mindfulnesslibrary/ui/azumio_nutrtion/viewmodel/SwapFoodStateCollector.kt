/*
 * Writes every UiState it receives into the view model's _swepState, so the latest emission
 * replaces the previous value.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState

import kotlinx.coroutines.flow.FlowCollector

internal class SwapFoodStateCollector(
  private val viewModel: AzumioNutritionViewModel,
) : FlowCollector<UiState> {
  override suspend fun emit(state: UiState) {
    viewModel._swepState.value = state
  }
}
