/*
 * Wraps an upstream flow of one year's date responses. Each collection runs it through a new
 * AllReportDateCollector, which yields SleepReportDateUiState values and updates the view model's
 * date cache along the way.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.SleepReportDateUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AllReportDateFlow(
    private val upstream: Flow<BaseResponse<List<String>>>,
    private val viewModel: AzumioNutritionViewModel,
    private val year: Int
) : Flow<SleepReportDateUiState> {

    override suspend fun collect(collector: FlowCollector<SleepReportDateUiState>) {
        upstream.collect(AllReportDateCollector(collector, viewModel, year))
    }
}
