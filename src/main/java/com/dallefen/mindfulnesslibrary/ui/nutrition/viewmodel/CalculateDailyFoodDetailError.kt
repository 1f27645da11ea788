/*
 * Wraps the given throwable in IngredientStateUiState.Error and emits it to the given collector,
 * doing nothing else.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState

import kotlinx.coroutines.flow.FlowCollector

internal class CalculateDailyFoodDetailError {
    suspend fun invoke(collector: FlowCollector<IngredientStateUiState>, it: Throwable) {
        collector.emit(IngredientStateUiState.Error(it))
    }
}
