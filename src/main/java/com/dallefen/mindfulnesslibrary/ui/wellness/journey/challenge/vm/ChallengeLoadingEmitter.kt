/*
 * Emits the challenge loading state only when the view model's current state is not a success, so
 * an existing success is never replaced by loading.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm

import com.dallefen.mindfulnesslibrary.uistate.ChallengeUiState

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ChallengeUiState>.emitChallengeLoadingIfNotSuccess(
    viewModel: ChallengeViewModel,
) {
    if (viewModel._challengeUiState.value !is ChallengeUiState.Success) {
        emit(ChallengeUiState.Loading)
    }
}
