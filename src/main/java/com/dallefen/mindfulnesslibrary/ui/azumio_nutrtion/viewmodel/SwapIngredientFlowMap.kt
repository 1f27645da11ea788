/*
 * Wraps an upstream Flow of FoodDetailDataStateUiState so that each collection passes the caller's
 * collector, wrapped, to the upstream flow.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Mapped flow: collects the upstream flow through the mapping collector
class `AzumioNutritionViewModel$swapIngredient$1$invokeSuspend$$inlined$map$1`(
  private val `$this$unsafeTransform`: Flow<FoodDetailDataStateUiState>
) : Flow<FoodDetailDataStateUiState> {
  override suspend fun collect(collector: FlowCollector<FoodDetailDataStateUiState>) {
    // Nothing runs until collect is called. Each call starts a fresh upstream collection and
    // suspends until it completes or throws.
    `$this$unsafeTransform`.collect(`AzumioNutritionViewModel$swapIngredient$1$invokeSuspend$$inlined$map$1$2`(collector))
  }
}
