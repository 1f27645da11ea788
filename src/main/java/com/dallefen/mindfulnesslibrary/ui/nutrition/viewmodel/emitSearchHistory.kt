/*
 * Calls searchHistory with argument 10 on the view model's api and emits the response once. If the
 * call throws, nothing is emitted.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodHistoryBean
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<BaseResponse<List<FoodHistoryBean>>>.emitSearchHistory(
    viewModel: NutritionViewModel,
) {
    val result = viewModel.api.searchHistory(10)
    emit(result)
}
