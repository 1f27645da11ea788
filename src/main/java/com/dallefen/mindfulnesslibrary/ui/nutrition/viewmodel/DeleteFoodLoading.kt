/*
 * Emits the Loading UI state of the food deletion to the given collector and suspends until the
 * collector accepts it.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState
import kotlinx.coroutines.flow.FlowCollector

class DeleteFoodLoading {
    suspend operator fun invoke(collector: FlowCollector<UiState>) {
        collector.emit(UiState.Loading)
    }
}
