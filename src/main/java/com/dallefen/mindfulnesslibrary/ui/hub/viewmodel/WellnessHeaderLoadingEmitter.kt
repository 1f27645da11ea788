/*
 * Emits Loading to a collector only while the view model's header score state is not already
 * Success, so a refresh keeps showing existing data.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.WellnessScoreResponseUiState

import kotlinx.coroutines.flow.FlowCollector

internal class WellnessHeaderLoadingEmitter(private val viewModel: HubViewModel) {

    suspend fun emitLoadingIfNotSuccess(collector: FlowCollector<WellnessScoreResponseUiState>) {
        if (viewModel._wellnessScoreResponseState.value !is WellnessScoreResponseUiState.Success) {
            collector.emit(WellnessScoreResponseUiState.Loading)
        }
    }
}
