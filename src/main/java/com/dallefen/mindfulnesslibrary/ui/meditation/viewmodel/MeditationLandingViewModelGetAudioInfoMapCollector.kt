/*
 * Converts each raw audio response into a detail UI state and passes it to the wrapped downstream
 * collector, emitting exactly one state per response.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.lib_common.bean.MoodDetail
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.MentalMeditationDetailUiState
import kotlinx.coroutines.flow.FlowCollector

// Maps a response to Success, or to Empty when it carries no data.
internal class MeditationLandingViewModelGetAudioInfoMapCollector<T>(
    private val downstream: FlowCollector<MentalMeditationDetailUiState>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only the BaseResponse class is checked at runtime, so a value of another class fails
        // here. For example, a response whose data is null becomes Empty, and one holding a detail
        // becomes Success of it.
        downstream.emit((value as BaseResponse<MoodDetail>).data?.let {
            MentalMeditationDetailUiState.Success(it)
        } ?: MentalMeditationDetailUiState.Empty)
    }
}
