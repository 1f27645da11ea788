/*
 * A suspend block that makes one updateMood call through the view model's api and emits that
 * response to the collector, so each invocation makes a new call.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.lib_common.bean.MoodDetail
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse

import kotlinx.coroutines.flow.FlowCollector

internal class UpdateMoodFlow(
    private val viewModel: MeditationLandingViewModel,
    private val mood: String
) : suspend (FlowCollector<BaseResponse<MoodDetail>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<BaseResponse<MoodDetail>>) {
        collector.emit(viewModel.api.updateMood(mood))
    }
}
