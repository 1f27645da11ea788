/*
 * Caches each year's report dates in the view model and emits a state built from all cached years.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.SleepReportDate
import com.dallefen.mindfulnesslibrary.uistate.SleepReportDateUiState

import kotlinx.coroutines.flow.FlowCollector

class ReportDateMapCollector(
    private val collector: FlowCollector<SleepReportDateUiState>,
    private val viewModel: NutritionViewModel,
    private val year: Int
) : FlowCollector<BaseResponse<List<String>>> {
    override suspend fun emit(value: BaseResponse<List<String>>) {
        (value.data?.let { data ->
            viewModel.currentDate[year] = data
            // Example: with the cache at {2023:[a,b]}, a 2024 response of [c] gives
            // Success([a,b,c]) in the map's iteration order, and a non-null empty list still gives
            // Success.
            val dataList = ArrayList<String>()
            // gathers the dates of every loaded year into one list
            viewModel.currentDate.mapValues { dataList.addAll(it.value) }
            SleepReportDateUiState.Success(SleepReportDate(dataList))
        } ?: run {
            // Null data stores an empty list for the year and emits Empty even when other years
            // hold dates.
            viewModel.currentDate[year] = ArrayList()
            SleepReportDateUiState.Empty
        }).let {
            collector.emit(it)
        }
    }
}
