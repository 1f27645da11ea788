/*
 * Terminal collector that stores each received provider city UI state in the view model's
 * _providerCityState, replacing the previous value.
 */
package com.dallefen.mindfulnesslibrary.ui.providers.vm

import com.dallefen.mindfulnesslibrary.uistate.ProviderCityBeanUiState
import kotlinx.coroutines.flow.FlowCollector

internal class ProviderCityStateCollector(private val model: ProvidersListViewModel) : FlowCollector<ProviderCityBeanUiState> {
    override suspend fun emit(value: ProviderCityBeanUiState) {
        model._providerCityState.value = value
    }
}
