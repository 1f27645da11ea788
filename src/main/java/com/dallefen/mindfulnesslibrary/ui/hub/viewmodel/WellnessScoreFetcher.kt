/*
 * Requests the wellness score from the view model's API once per call and emits the raw response
 * unmodified; call failures propagate to the caller.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.WellnessScore

import kotlinx.coroutines.flow.FlowCollector

internal class WellnessScoreFetcher(private val viewModel: HubViewModel) {

    suspend fun fetch(collector: FlowCollector<BaseResponse<WellnessScore>>) {
        val response = viewModel.api.getWellnessScore()
        collector.emit(response)
    }
}
