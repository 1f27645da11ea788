/*
 * Passes code and duration to the view model's api recordAudio call and emits its response, typed
 * BaseResponse<*> so any payload type is accepted.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<BaseResponse<*>>.recordAudio(
    viewModel: MeditationLandingViewModel,
    code: String,
    duration: String
) {
    emit(viewModel.api.recordAudio(code, duration))
}
