/*
 * Source step of the audio-info pipeline: each invoke makes one suspending request through the
 * view model's api, using the code fixed at construction, and emits the raw response.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.lib_common.bean.MoodDetail
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

// Emits the audio detail fetched for the given code.
internal class MeditationLandingViewModelGetAudioInfoFlow(
    private val viewModel: MeditationLandingViewModel,
    private val code: String,
) : suspend (FlowCollector<BaseResponse<MoodDetail>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<BaseResponse<MoodDetail>>) {
        // If the request throws, the exception leaves invoke and nothing is emitted for that call.
        collector.emit(viewModel.api.getAudio(code))
    }
}
