/*
 * Error step of the food deletion: wraps the thrown exception in an Error UI state and emits it
 * downstream.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState
import kotlinx.coroutines.flow.FlowCollector

class DeleteFoodErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<UiState>, e: Throwable) {
        collector.emit(UiState.Error(e))
    }
}
