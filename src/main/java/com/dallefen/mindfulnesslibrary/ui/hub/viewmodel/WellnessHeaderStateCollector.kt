/*
 * Writes every UI state it receives straight into the view model's header score state, so the
 * latest emission replaces the previous value.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.WellnessScoreResponseUiState

import kotlinx.coroutines.flow.FlowCollector

internal class WellnessHeaderStateCollector(
    private val viewModel: HubViewModel
) : FlowCollector<WellnessScoreResponseUiState> {

    override suspend fun emit(value: WellnessScoreResponseUiState) {
        viewModel._wellnessScoreResponseState.value = value
    }
}
