/*
 * Wraps an untyped source flow so each collection maps its responses through
 * ProviderSearchMapCollector, which writes into the given view model as a side effect.
 */
package com.dallefen.mindfulnesslibrary.ui.providers.vm

import com.dallefen.mindfulnesslibrary.uistate.ProviderListBeanUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProviderSearchMapFlow(
    private val source: Flow<Any?>,
    private val viewModel: ProvidersListViewModel
) : Flow<ProviderListBeanUiState> {
    override suspend fun collect(collector: FlowCollector<ProviderListBeanUiState>) {
        source.collect(ProviderSearchMapCollector(collector, viewModel = viewModel))
    }
}
