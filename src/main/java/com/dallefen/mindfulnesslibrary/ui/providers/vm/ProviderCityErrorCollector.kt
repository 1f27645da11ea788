/*
 * Turns a caught Throwable into a ProviderCityBeanUiState.Error and emits it, so failures reach
 * the collector as state.
 */
package com.dallefen.mindfulnesslibrary.ui.providers.vm

import com.dallefen.mindfulnesslibrary.uistate.ProviderCityBeanUiState
import kotlinx.coroutines.flow.FlowCollector

internal class ProviderCityErrorCollector {
    suspend fun emitTo(collector: FlowCollector<ProviderCityBeanUiState>, e: Throwable) {
        collector.emit(ProviderCityBeanUiState.Error(e))
    }
}
