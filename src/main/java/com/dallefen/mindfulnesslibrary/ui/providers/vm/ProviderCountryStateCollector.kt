/*
 * Writes every country UI state it receives into the view model's _providerCountryState, so each
 * new value replaces the one held before.
 */
package com.dallefen.mindfulnesslibrary.ui.providers.vm

import com.dallefen.mindfulnesslibrary.uistate.ProviderCountryBeanUiState
import kotlinx.coroutines.flow.FlowCollector

internal class ProviderCountryStateCollector(private val viewModel: ProvidersListViewModel) :
    FlowCollector<ProviderCountryBeanUiState> {
    override suspend fun emit(state: ProviderCountryBeanUiState) {
        viewModel._providerCountryState.value = state
    }
}
