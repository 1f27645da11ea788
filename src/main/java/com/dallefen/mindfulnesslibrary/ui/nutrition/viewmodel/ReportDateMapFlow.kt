/*
 * Turns a flow of date-range responses into report-date UI states for one year by handing each
 * value to ReportDateMapCollector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.SleepReportDateUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReportDateMapFlow(
    private val flow: Flow<BaseResponse<List<String>>>,
    private val viewModel: NutritionViewModel,
    private val year: Int
) : Flow<SleepReportDateUiState> {
    override suspend fun collect(collector: FlowCollector<SleepReportDateUiState>) {
        // Each collection gets a new mapper bound to the same year, and it updates the view model
        // cache.
        flow.collect(ReportDateMapCollector(collector, viewModel, year))
    }
}
