/*
 * Converts a failure from the save-food flow into an Error state carrying the throwable.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState

class SaveFoodErrorHandler {
    suspend fun handle(collector: kotlinx.coroutines.flow.FlowCollector<UiState>, e: Throwable) =
        collector.emit(UiState.Error(e))
}
