/*
 * Writes each emitted challenge UI state straight into the view model's backing state holder, so
 * only the latest emission is kept.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm

import com.dallefen.mindfulnesslibrary.uistate.ChallengeUiState

import kotlinx.coroutines.flow.FlowCollector

internal class ChallengeStateSink(
    private val viewModel: ChallengeViewModel,
) : FlowCollector<ChallengeUiState> {
    override suspend fun emit(value: ChallengeUiState) {
        viewModel._challengeUiState.value = value
    }
}
