/*
 * Fetches the daily-intake detail for one day string and emits the raw response to whichever
 * collector invokes it.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.NutritionDailyDetail

import kotlinx.coroutines.flow.FlowCollector

internal class DailyIntakeDetailSource(
    private val viewModel: NutritionViewModel,
    private val day: String
) {
    suspend operator fun invoke(collector: FlowCollector<BaseResponse<NutritionDailyDetail>>) {
        // Exactly one item is emitted; if the call throws, nothing is emitted and the exception
        // reaches the caller.
        collector.emit(viewModel.api.getDailyInTakeDetail(day))
    }
}
