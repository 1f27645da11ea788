/*
 * Wraps a thrown error in an Error UI state and emits it to the given collector of food-detail
 * states.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState

import kotlinx.coroutines.flow.FlowCollector

internal class SwapIngredientErrorEmitter {
    suspend operator fun invoke(
        collector: FlowCollector<FoodDetailDataStateUiState>,
        e: Throwable
    ) {
        collector.emit(FoodDetailDataStateUiState.Error(e))
    }
}
