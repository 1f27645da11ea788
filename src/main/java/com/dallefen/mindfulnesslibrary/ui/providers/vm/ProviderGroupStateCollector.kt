/*
 * Writes each campaign UI state directly into the view model's provider group state holder, so the
 * latest emission replaces the previous one.
 */
package com.dallefen.mindfulnesslibrary.ui.providers.vm

import com.dallefen.mindfulnesslibrary.uistate.ProviderCampaignBeanUiState
import kotlinx.coroutines.flow.FlowCollector

internal class ProviderGroupStateCollector(
    private val viewModel: ProvidersListViewModel,
) : FlowCollector<ProviderCampaignBeanUiState> {
    override suspend fun emit(value: ProviderCampaignBeanUiState) {
        viewModel._providerGroupListState.value = value
    }
}
