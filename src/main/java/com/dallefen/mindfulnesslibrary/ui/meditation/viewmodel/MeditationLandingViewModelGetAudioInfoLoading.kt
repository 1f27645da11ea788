/*
 * Start step for the audio-info pipeline: each invoke emits the Loading state once to whatever
 * collector it receives, and does nothing else.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.MentalMeditationDetailUiState
import kotlinx.coroutines.flow.FlowCollector

internal class MeditationLandingViewModelGetAudioInfoLoading :
    suspend (FlowCollector<MentalMeditationDetailUiState>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<MentalMeditationDetailUiState>) {
        collector.emit(MentalMeditationDetailUiState.Loading)
    }
}
