/*
 * Wraps an upstream flow; when collected, each upstream value goes through ConsentMapCollector,
 * which turns it into a consent UI state for the given collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.ConsentCodeStateUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConsentFlowMap(private val upstream: Flow<Any?>) : Flow<ConsentCodeStateUiState> {
    override suspend fun collect(collector: FlowCollector<ConsentCodeStateUiState>) {
        upstream.collect(ConsentMapCollector(collector))
    }
}
