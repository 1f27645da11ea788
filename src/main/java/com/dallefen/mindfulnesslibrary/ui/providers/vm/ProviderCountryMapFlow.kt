/*
 * Adapts the upstream country-response flow into a cold flow of country UI states. Each collect
 * call runs the upstream once, passing every response through a new ProviderCountryMapCollector.
 */
package com.dallefen.mindfulnesslibrary.ui.providers.vm

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.ProviderCountryBeanUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ProviderCountryMapFlow(
    private val flow: Flow<BaseResponse<List<String>?>>,
    private val viewModel: ProvidersListViewModel,
) : Flow<ProviderCountryBeanUiState> {
    override suspend fun collect(collector: FlowCollector<ProviderCountryBeanUiState>) {
        flow.collect(ProviderCountryMapCollector(collector, viewModel))
    }
}
