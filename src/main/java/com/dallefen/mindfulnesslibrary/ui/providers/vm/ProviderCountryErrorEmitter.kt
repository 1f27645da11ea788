/*
 * Wraps a caught throwable in ProviderCountryBeanUiState.Error and emits it to the given
 * collector, suspending until the collector accepts it.
 */
package com.dallefen.mindfulnesslibrary.ui.providers.vm

import com.dallefen.mindfulnesslibrary.uistate.ProviderCountryBeanUiState
import kotlinx.coroutines.flow.FlowCollector

internal class ProviderCountryErrorEmitter {
    suspend operator fun invoke(
        collector: FlowCollector<ProviderCountryBeanUiState>,
        e: Throwable
    ) {
        collector.emit(ProviderCountryBeanUiState.Error(e))
    }
}
