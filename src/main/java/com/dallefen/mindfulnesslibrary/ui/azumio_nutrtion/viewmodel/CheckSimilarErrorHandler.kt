/*
 * Turns a failure in the similar-food check into an Error state that carries the throwable, and
 * emits it to the given collector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.CheckFoodSimilarStateUiState

import kotlinx.coroutines.flow.FlowCollector

internal class CheckSimilarErrorHandler {
    suspend fun invoke(collector: FlowCollector<CheckFoodSimilarStateUiState>, error: Throwable) {
        collector.emit(CheckFoodSimilarStateUiState.Error(error))
    }
}
