/*
 * Fetches recommendations through the view model's api and emits the one response downstream; an
 * exception thrown by the call propagates through the flow.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.lib_common.bean.MoodDetail
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<BaseResponse<List<MoodDetail>>>.getRecommendations(viewModel: MeditationLandingViewModel) {
    emit(viewModel.api.getRecommendations())
}
