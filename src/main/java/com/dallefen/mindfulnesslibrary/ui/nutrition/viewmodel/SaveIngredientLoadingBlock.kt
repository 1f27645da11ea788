/*
 * Emits the Loading state once to the receiving FoodDetailDataStateUiState collector and does no
 * other work.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<FoodDetailDataStateUiState>.saveIngredientLoadingBlock() {
    emit(FoodDetailDataStateUiState.Loading)
}
