/*
 * Calls getDailyInTakeDetail on the view model's api with the stored day string and a fixed second
 * argument, then emits the single response to the collector. If the call throws, the exception
 * propagates and nothing is emitted.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.NutritionDailyDetail

import kotlinx.coroutines.flow.FlowCollector

class DailyIntakeDetailFetcher(
    private val viewModel: AzumioNutritionViewModel,
    private val day: String,
) {

    suspend operator fun invoke(collector: FlowCollector<BaseResponse<NutritionDailyDetail>>) {
        val value = viewModel.api.getDailyInTakeDetail(day, "am")
        collector.emit(value)
    }
}
