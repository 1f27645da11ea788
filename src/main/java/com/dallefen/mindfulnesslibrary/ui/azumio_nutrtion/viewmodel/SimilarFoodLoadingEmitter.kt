/*
 * Stateless helper whose emitTo sends one Loading state to the given similar-food collector and
 * then returns.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.SimilarFoodDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

private class SimilarFoodLoadingEmitter {
    suspend fun emitTo(collector: FlowCollector<SimilarFoodDataStateUiState>) {
        collector.emit(SimilarFoodDataStateUiState.Loading)
    }
}
