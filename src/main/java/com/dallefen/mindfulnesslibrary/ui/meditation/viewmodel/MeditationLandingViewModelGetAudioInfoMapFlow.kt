/*
 * Turns a flow of raw audio responses into a flow of detail UI states. Every collect call collects
 * the source again, so each collector triggers its own upstream work.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.lib_common.bean.MoodDetail
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.MentalMeditationDetailUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MeditationLandingViewModelGetAudioInfoMapFlow(
    private val source: Flow<BaseResponse<MoodDetail>>,
) : Flow<MentalMeditationDetailUiState> {
    override suspend fun collect(collector: FlowCollector<MentalMeditationDetailUiState>) {
        // Each source item goes through the mapping collector before it reaches the caller's
        // collector.
        source.collect(MeditationLandingViewModelGetAudioInfoMapCollector(collector))
    }
}
