/*
 * Wraps a caught error as FoodDetailDataStateUiState.Error and emits it to the receiving
 * collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<FoodDetailDataStateUiState>.emitError(e: Throwable) {
    emit(FoodDetailDataStateUiState.Error(e))
}
