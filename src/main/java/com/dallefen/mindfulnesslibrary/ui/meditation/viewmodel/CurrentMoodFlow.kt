/*
 * Adapts an untyped upstream flow into mood list UI states: each collection runs the upstream
 * through a new CurrentMoodMapCollector wrapping the downstream collector.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.MoodListUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CurrentMoodFlow(private val upstream: Flow<Any?>) : Flow<MoodListUiState> {
    override suspend fun collect(collector: FlowCollector<MoodListUiState>) {
        upstream.collect(CurrentMoodMapCollector(collector))
    }
}
