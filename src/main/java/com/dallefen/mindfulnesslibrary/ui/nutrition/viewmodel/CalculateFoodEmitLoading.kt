/*
 * Emits the Loading food detail state to the given collector; nothing else is sent and no data is
 * attached.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class CalculateFoodEmitLoading {

    suspend fun emitTo(collector: FlowCollector<FoodDetailDataStateUiState>) {
        collector.emit(FoodDetailDataStateUiState.Loading)
    }
}
