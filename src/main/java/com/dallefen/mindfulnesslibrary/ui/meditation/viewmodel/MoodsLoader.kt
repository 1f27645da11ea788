/*
 * Requests the moods through the view model's api and emits the raw response unchanged. Failures
 * from the call propagate to the flow's collector.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.ModInfo
import kotlinx.coroutines.flow.FlowCollector

internal class MoodsLoader(private val viewModel: MeditationLandingViewModel) {
    suspend fun load(collector: FlowCollector<BaseResponse<List<ModInfo>>>) {
        collector.emit(viewModel.api.getMoods())
    }
}
