/*
 * Emits FoodDetailDataStateUiState.Loading to the receiving collector and does no other work.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<FoodDetailDataStateUiState>.emitLoading() {
    emit(FoodDetailDataStateUiState.Loading)
}
