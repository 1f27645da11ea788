/*
 * Calls getFoodRange for the given year and emits the whole response, unmapped, as a single value
 * to the collector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ReportDateFlowBlock(
    private val viewModel: AzumioNutritionViewModel,
    private val year: Int
) {
    suspend fun run(collector: FlowCollector<BaseResponse<List<String>>>) {
        val response = viewModel.api
            .getFoodRange(year)
        collector.emit(response)
    }
}
