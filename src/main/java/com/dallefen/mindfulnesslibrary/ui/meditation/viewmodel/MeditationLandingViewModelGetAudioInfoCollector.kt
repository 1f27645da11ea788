/*
 * Final step of the audio-info pipeline: each detail state it receives overwrites the value of the
 * view model's audio-info state holder, so only the latest state is kept.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.MentalMeditationDetailUiState
import kotlinx.coroutines.flow.FlowCollector

internal class MeditationLandingViewModelGetAudioInfoCollector(
    private val viewModel: MeditationLandingViewModel,
) : FlowCollector<MentalMeditationDetailUiState> {
    override suspend fun emit(state: MentalMeditationDetailUiState) {
        viewModel._meditationAudioInfoState.value = state
    }
}
