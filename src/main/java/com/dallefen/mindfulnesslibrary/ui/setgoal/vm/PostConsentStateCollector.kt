/*
 * Final collector that stores each consent UI state in the view model's _postConsent, overwriting
 * whatever state was there before.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal.vm

import com.dallefen.mindfulnesslibrary.uistate.CommonUiState

import kotlinx.coroutines.flow.FlowCollector

internal class PostConsentStateCollector(
    private val viewModel: SetGoalViewModel
) : FlowCollector<CommonUiState> {

    override suspend fun emit(value: CommonUiState) {
        viewModel._postConsent.value = value
    }

}
