/*
 * Emits ProviderCityBeanUiState.Loading to the given collector; the class holds no state, so
 * instances are interchangeable.
 */
package com.dallefen.mindfulnesslibrary.ui.providers.vm

import com.dallefen.mindfulnesslibrary.uistate.ProviderCityBeanUiState
import kotlinx.coroutines.flow.FlowCollector

internal class ProviderCityLoadingCollector {
    suspend fun emitTo(collector: FlowCollector<ProviderCityBeanUiState>) {
        collector.emit(ProviderCityBeanUiState.Loading)
    }
}
