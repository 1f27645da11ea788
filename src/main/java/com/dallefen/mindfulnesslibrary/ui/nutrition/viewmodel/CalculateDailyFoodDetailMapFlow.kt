/*
 * Presents an untyped upstream flow as a flow of IngredientStateUiState; each collect call starts
 * a new upstream collection routed through CalculateDailyFoodDetailMapCollector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CalculateDailyFoodDetailMapFlow(
    private val upstream: Flow<Any>
) : Flow<IngredientStateUiState> {
    override suspend fun collect(collector: FlowCollector<IngredientStateUiState>) {
        upstream.collect(CalculateDailyFoodDetailMapCollector<Any>(collector))
    }
}
