/*
 * Writes each received consent UI state into the view model's _consentState value, so only the
 * latest state is held there.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.ConsentCodeStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class ConsentStateCollector(
    private val viewModel: AzumioNutritionViewModel
) : FlowCollector<ConsentCodeStateUiState> {

    override suspend fun emit(state: ConsentCodeStateUiState) {
        viewModel._consentState.value = state
    }
}
