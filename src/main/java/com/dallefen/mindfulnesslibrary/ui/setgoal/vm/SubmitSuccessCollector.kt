/*
 * Terminal collector that ignores each received value and sets the view model's _consentAndGoal to
 * Success with an empty string.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal.vm

import com.dallefen.mindfulnesslibrary.uistate.GaolAndConsentUiState

import kotlinx.coroutines.flow.FlowCollector

internal class SubmitSuccessCollector(
    private val viewModel: SetGoalViewModel
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Runs once per item, so repeated emissions just set the same state again.
        viewModel._consentAndGoal.value = GaolAndConsentUiState.Success("")
    }
}
