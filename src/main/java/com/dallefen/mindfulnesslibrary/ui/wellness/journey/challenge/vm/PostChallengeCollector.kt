/*
 * Collects UI states into the view model: each emitted state first calls viewModel.challenge(),
 * then becomes the new _commonUiState value.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm

import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import kotlinx.coroutines.flow.FlowCollector

internal class PostChallengeCollector(
    private val viewModel: ChallengeViewModel
): FlowCollector<CommonUiState> {
    override suspend fun emit(value: CommonUiState) {
        viewModel.challenge()
        viewModel._commonUiState.value = value
    }
}
