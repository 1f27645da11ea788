/*
 * Loading step of the similar-food check: emits the Loading UI state to the given collector and
 * suspends until the collector accepts it.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.CheckFoodSimilarStateUiState
import kotlinx.coroutines.flow.FlowCollector

class CheckSimilarLoading {
    suspend operator fun invoke(collector: FlowCollector<CheckFoodSimilarStateUiState>) {
        collector.emit(CheckFoodSimilarStateUiState.Loading)
    }
}
