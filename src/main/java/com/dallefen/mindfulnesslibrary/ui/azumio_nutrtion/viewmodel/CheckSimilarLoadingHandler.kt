/*
 * Emits the Loading state of the similar-food check to the given collector, and does nothing else.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.CheckFoodSimilarStateUiState

import kotlinx.coroutines.flow.FlowCollector

internal class CheckSimilarLoadingHandler {
    suspend fun invoke(collector: FlowCollector<CheckFoodSimilarStateUiState>) {
        collector.emit(CheckFoodSimilarStateUiState.Loading)
    }
}
