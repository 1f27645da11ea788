/*
 * Emits the Loading ingredient state once to the collector it is given, with no input and no
 * stored state.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class DailyFoodDetailLoadingEmitter {
    suspend fun invoke(collector: FlowCollector<IngredientStateUiState>) { collector.emit(IngredientStateUiState.Loading) }
}
