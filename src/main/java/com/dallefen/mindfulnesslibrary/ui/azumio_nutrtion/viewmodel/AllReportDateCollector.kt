/*
 * Turns one year's date response into a UI state. The year's dates are cached in
 * viewModel.currentDate, then the dates of every cached year are emitted together as Success, or
 * Empty when the response has no data.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.SleepReportDate
import com.dallefen.mindfulnesslibrary.uistate.SleepReportDateUiState
import kotlinx.coroutines.flow.FlowCollector

class AllReportDateCollector(
    private val collector: FlowCollector<SleepReportDateUiState>,
    private val viewModel: AzumioNutritionViewModel,
    private val year: Int
) : FlowCollector<BaseResponse<List<String>>> {

    override suspend fun emit(value: BaseResponse<List<String>>) {
        val currentUiState: SleepReportDateUiState? = (value.data)?.let {
            // Stored before merging so that this year's dates are part of the merged list.
            viewModel.currentDate[year] = it
            val list = mutableListOf<String>()
            // Merge the dates of every cached year into one list
            viewModel.currentDate.mapValues {
                list.addAll(it.value)
            }
            SleepReportDateUiState.Success(SleepReportDate(list))
        }

        collector.emit(
            currentUiState ?: {
                // The year is still cached, as an empty list, so it adds nothing to later merges.
                viewModel.currentDate[year] = mutableListOf()
                SleepReportDateUiState.Empty
            }.invoke()
        )
    }
}
