/*
 * Maps a similar-food flow failure to an Error state emitted on the receiving collector, keeping
 * the cause.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.SimilarFoodDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

private class SimilarFoodErrorEmitter {
    suspend fun FlowCollector<SimilarFoodDataStateUiState>.handle(cause: Throwable) {
        emit(SimilarFoodDataStateUiState.Error(cause))
    }
}
