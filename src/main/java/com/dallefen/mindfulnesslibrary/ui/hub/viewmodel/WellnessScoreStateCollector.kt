/*
 * Stores each emitted score UI state directly into the view model's score state, overwriting the
 * previous value with every emission.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.WellnessScoreStateUiState

import kotlinx.coroutines.flow.FlowCollector

internal class WellnessScoreStateCollector(
    private val viewModel: HubViewModel
) : FlowCollector<WellnessScoreStateUiState> {

    override suspend fun emit(value: WellnessScoreStateUiState) {
        viewModel._wellnessScoreState.value = value
    }
}
