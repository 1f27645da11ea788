/*
 * Source step of the category pipeline: each invoke makes one suspending, argument-free request
 * through the view model's api and emits the raw list response unchanged.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategory
import kotlinx.coroutines.flow.FlowCollector

// Emits the meditation categories fetched from the service.
internal class MeditationLandingViewModelGetCategoryFlow(
    private val viewModel: MeditationLandingViewModel,
) : suspend (FlowCollector<BaseResponse<List<MeditationCategory>>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<BaseResponse<List<MeditationCategory>>>) {
        // If the request throws, the exception leaves invoke and nothing is emitted for that call.
        collector.emit(viewModel.api.getCategory())
    }
}
