/*
 * Emits Loading to a collector unless the view model's score state already holds Success, so a
 * refresh does not hide data already shown.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.WellnessScoreStateUiState

import kotlinx.coroutines.flow.FlowCollector

internal class WellnessScoreLoadingEmitter(private val viewModel: HubViewModel) {

    suspend fun emitLoadingIfNotSuccess(collector: FlowCollector<WellnessScoreStateUiState>) {
        if (viewModel._wellnessScoreState.value !is WellnessScoreStateUiState.Success) {
            collector.emit(WellnessScoreStateUiState.Loading)
        }
    }
}
