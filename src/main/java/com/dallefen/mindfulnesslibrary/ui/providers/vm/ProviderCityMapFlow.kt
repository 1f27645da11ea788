/*
 * Adapts a raw city-response flow into a flow of city UI states. Nothing runs until collect is
 * called, and each collection runs the upstream once through a fresh ProviderCityMapCollector.
 */
package com.dallefen.mindfulnesslibrary.ui.providers.vm

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.ProviderCityBeanUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ProviderCityMapFlow(
    private val flow: Flow<BaseResponse<List<String>?>>,
    private val viewModel: ProvidersListViewModel,
) : Flow<ProviderCityBeanUiState> {
    override suspend fun collect(collector: FlowCollector<ProviderCityBeanUiState>) {
        flow.collect(ProviderCityMapCollector(collector, viewModel))
    }
}
