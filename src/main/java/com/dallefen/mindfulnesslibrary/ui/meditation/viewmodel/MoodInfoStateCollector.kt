/*
 * Builds a collector that stores each received mood-info state in the view model's _moodInfoState,
 * replacing the previous value.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.ModInfoListUiState

import kotlinx.coroutines.flow.FlowCollector

fun collectMoodInfoState(viewModel: MeditationLandingViewModel): FlowCollector<ModInfoListUiState> =
    FlowCollector {
        viewModel._moodInfoState.value = it
    }
