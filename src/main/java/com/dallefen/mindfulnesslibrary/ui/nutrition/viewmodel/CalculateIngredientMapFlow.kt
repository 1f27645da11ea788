/*
 * Wraps an untyped upstream flow as a flow of ingredient UI states; each call to collect
 * subscribes upstream once, passing a fresh CalculateIngredientMapCollector built around the
 * downstream collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CalculateIngredientMapFlow(private val flow: Flow<Any?>) : Flow<IngredientStateUiState> {
    override suspend fun collect(collector: FlowCollector<IngredientStateUiState>) {
        flow.collect(CalculateIngredientMapCollector(collector))
    }
}
