/*
 * Stores each emitted mood-list state in the view model's backing holder, replacing the previous
 * value.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.MoodListUiState

import kotlinx.coroutines.flow.FlowCollector

internal class CurrentMoodStateCollector(val viewModel: MeditationLandingViewModel) : FlowCollector<MoodListUiState> {
    override suspend fun emit(value: MoodListUiState) {
        viewModel._moodListState.value = value
    }
}
