/*
 * Writes each mood state it receives into the view model's _moodInfoDetailState, so the newest
 * value always replaces the previous one.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.MoodListUiState

import kotlinx.coroutines.flow.FlowCollector

internal class UpdateMoodStateCollector(
    private val viewModel: MeditationLandingViewModel
) : FlowCollector<MoodListUiState> {
    override suspend fun emit(value: MoodListUiState) {
        viewModel._moodInfoDetailState.value = value
    }
}
