/*
 * Wraps a failure as an ingredient Error state that carries the throwable, and emits it to the
 * collector passed in.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class DailyFoodDetailErrorEmitter {
    suspend fun invoke(collector: FlowCollector<IngredientStateUiState>, e: Throwable) { collector.emit(IngredientStateUiState.Error(e)) }
}
