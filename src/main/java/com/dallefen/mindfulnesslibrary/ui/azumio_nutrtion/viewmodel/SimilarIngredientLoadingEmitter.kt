/*
 * Stateless helper whose emitTo sends one Loading state to the given similar-ingredient collector
 * and then returns.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.SimilarFoodDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

private class SimilarIngredientLoadingEmitter {
    suspend fun emitTo(collector: FlowCollector<SimilarFoodDataStateUiState>) {
        collector.emit(SimilarFoodDataStateUiState.Loading)
    }
}
