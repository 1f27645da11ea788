/*
 * Fetches health history for the stored daily string through the view model's api and emits the
 * single response into the collector. If the call throws, the exception reaches the caller and
 * nothing is emitted.
 */
package com.dallefen.mindfulnesslibrary.ui.health.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.DailyHistory
import kotlinx.coroutines.flow.FlowCollector

internal class HealthHistoryRequest(
    private val viewModel: HealthTrackViewModel,
    private val daily: String,
) {
    suspend operator fun invoke(collector: FlowCollector<BaseResponse<DailyHistory>>) {
        collector.emit(viewModel.api.healthHistory(daily))
    }
}
