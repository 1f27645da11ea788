/*
 * Emits one getFoodRange response for the given year into a flow collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse

import kotlinx.coroutines.flow.FlowCollector

internal class ReportDateFetch(
    private val viewModel: NutritionViewModel,
    private val year: Int
) {
    suspend operator fun invoke(collector: FlowCollector<BaseResponse<List<String>>>) {
        // If the call throws, nothing is emitted and the exception leaves invoke.
        collector.emit(viewModel.api.getFoodRange(year))
    }
}
