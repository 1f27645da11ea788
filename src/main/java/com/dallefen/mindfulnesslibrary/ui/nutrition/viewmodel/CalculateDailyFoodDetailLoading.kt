/*
 * Emits IngredientStateUiState.Loading to the given collector on each invoke call, carrying no
 * data and doing nothing else.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState

import kotlinx.coroutines.flow.FlowCollector

internal class CalculateDailyFoodDetailLoading {
    suspend fun invoke(collector: FlowCollector<IngredientStateUiState>) {
        collector.emit(IngredientStateUiState.Loading)
    }
}
