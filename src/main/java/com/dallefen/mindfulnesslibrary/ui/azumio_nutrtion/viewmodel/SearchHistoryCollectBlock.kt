/*
 * Calls the view model's api searchHistory with fixed arguments and emits the one response it
 * returns. Any exception from that call propagates out of invoke.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodHistoryBean

import kotlinx.coroutines.flow.FlowCollector

private class SearchHistoryCollectBlock(
    private val viewModel: AzumioNutritionViewModel
) {
    suspend fun invoke(collector: FlowCollector<BaseResponse<List<FoodHistoryBean>>>) {
        collector.emit(viewModel.api.searchHistory(10, "am"))
    }
}
