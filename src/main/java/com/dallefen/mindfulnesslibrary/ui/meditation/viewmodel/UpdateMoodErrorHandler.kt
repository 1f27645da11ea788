/*
 * Matches the Flow.catch action type: it wraps any thrown error in MoodListUiState.Error and emits
 * it downstream as an ordinary state.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.MoodListUiState

import kotlinx.coroutines.flow.FlowCollector

internal class UpdateMoodErrorHandler : suspend (FlowCollector<MoodListUiState>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<MoodListUiState>, e: Throwable) {
        collector.emit(MoodListUiState.Error(e))
    }
}
