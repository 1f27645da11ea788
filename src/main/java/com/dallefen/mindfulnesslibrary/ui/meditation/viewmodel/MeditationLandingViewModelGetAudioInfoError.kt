/*
 * Error step for the audio-info pipeline: given a collector and the thrown error, it emits one
 * Error state wrapping that throwable, so a failure reaches the UI as a state.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.MentalMeditationDetailUiState
import kotlinx.coroutines.flow.FlowCollector

internal class MeditationLandingViewModelGetAudioInfoError :
    suspend (FlowCollector<MentalMeditationDetailUiState>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<MentalMeditationDetailUiState>, e: Throwable) {
        collector.emit(MentalMeditationDetailUiState.Error(e))
    }
}
