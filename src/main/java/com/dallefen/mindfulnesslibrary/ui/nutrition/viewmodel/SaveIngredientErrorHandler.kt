/*
 * Emits an Error state wrapping the throwable when saving an ingredient fails, sent to the
 * collector passed in.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class SaveIngredientErrorHandler {
    suspend fun handle(collector: FlowCollector<FoodDetailDataStateUiState>, e: Throwable) {
        collector.emit(FoodDetailDataStateUiState.Error(e))
    }
}
