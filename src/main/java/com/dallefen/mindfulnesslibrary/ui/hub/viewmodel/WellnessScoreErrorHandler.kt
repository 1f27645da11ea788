/*
 * Wraps any thrown error in an Error UI state and emits it to the given collector; it holds no
 * state.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.WellnessScoreStateUiState

import kotlinx.coroutines.flow.FlowCollector

internal class WellnessScoreErrorHandler() {

    suspend fun handle(collector: FlowCollector<WellnessScoreStateUiState>, e: Throwable) {
        collector.emit(WellnessScoreStateUiState.Error(e))
    }
}
