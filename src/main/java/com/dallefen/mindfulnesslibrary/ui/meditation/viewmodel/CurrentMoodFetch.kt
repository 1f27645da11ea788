/*
 * Fetches the current mood through the view model's api and emits that one response.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.MoodList

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BaseResponse<MoodList>>.collectCurrentMood(viewModel: MeditationLandingViewModel) {
    // The request finishes before emit runs, so a thrown error reaches the caller and nothing is
    // emitted.
    return emit(viewModel.api.getCurrentMood())
}
