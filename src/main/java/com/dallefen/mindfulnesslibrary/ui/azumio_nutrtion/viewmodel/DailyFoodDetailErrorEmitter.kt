/*
 * Wraps a caught throwable in IngredientStateUiState.Error and emits it to the given collector,
 * suspending until the collector takes it.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState

import kotlinx.coroutines.flow.FlowCollector

class DailyFoodDetailErrorEmitter {

    suspend operator fun invoke(collector: FlowCollector<IngredientStateUiState>, e: Throwable) {
        collector.emit(IngredientStateUiState.Error(e))
    }
}
