/*
 * Emits MoodListUiState.Loading once per invocation; its type matches an onStart action, so
 * loading can come before the update result.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.MoodListUiState

import kotlinx.coroutines.flow.FlowCollector

internal class UpdateMoodLoading : suspend (FlowCollector<MoodListUiState>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<MoodListUiState>) {
        collector.emit(MoodListUiState.Loading)
    }
}
