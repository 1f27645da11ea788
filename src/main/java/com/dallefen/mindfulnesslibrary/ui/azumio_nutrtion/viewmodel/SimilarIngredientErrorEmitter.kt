/*
 * Keeps a caught Throwable so it can later be sent to a similar-ingredient collector as an Error
 * state.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.SimilarFoodDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

private class SimilarIngredientErrorEmitter(
    private val e: Throwable
) {
    /**
     * Emits one Error state wrapping the stored throwable, then returns.
     */
    suspend fun emitTo(collector: FlowCollector<SimilarFoodDataStateUiState>) {
        collector.emit(SimilarFoodDataStateUiState.Error(e))
    }
}
