/*
 * Writes each search UI state directly into the view model's provider list state holder, so the
 * latest emission replaces the previous one.
 */
package com.dallefen.mindfulnesslibrary.ui.providers.vm

import com.dallefen.mindfulnesslibrary.uistate.ProviderListBeanUiState
import kotlinx.coroutines.flow.FlowCollector

internal class ProviderSearchStateCollector(
    private val viewModel: ProvidersListViewModel,
) : FlowCollector<ProviderListBeanUiState> {
    override suspend fun emit(value: ProviderListBeanUiState) {
        viewModel._providerListState.value = value
    }
}
