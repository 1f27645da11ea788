/*
 * Error step of the similar-food check: wraps the thrown exception in an Error UI state and emits
 * it to the given collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.CheckFoodSimilarStateUiState
import kotlinx.coroutines.flow.FlowCollector

class CheckSimilarErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<CheckFoodSimilarStateUiState>, e: Throwable) {
        collector.emit(CheckFoodSimilarStateUiState.Error(e))
    }
}
