/*
 * Emits ProviderCountryBeanUiState.Loading once per invocation to the given collector, suspending
 * until the collector takes it.
 */
package com.dallefen.mindfulnesslibrary.ui.providers.vm

import com.dallefen.mindfulnesslibrary.uistate.ProviderCountryBeanUiState
import kotlinx.coroutines.flow.FlowCollector

internal class ProviderCountryLoadingEmitter {
    suspend operator fun invoke(collector: FlowCollector<ProviderCountryBeanUiState>) {
        collector.emit(ProviderCountryBeanUiState.Loading)
    }
}
