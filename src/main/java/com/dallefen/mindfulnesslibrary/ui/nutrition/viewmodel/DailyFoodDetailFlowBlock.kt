/*
 * Fetches the daily food detail for the stored id through the view model's api and emits that one
 * response to the collector; exceptions from the call propagate to the caller.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import kotlinx.coroutines.flow.FlowCollector

internal class DailyFoodDetailFlowBlock(private val viewModel: NutritionViewModel, private val id: String) {
    suspend fun invoke(collector: FlowCollector<BaseResponse<Ingredient>>) { collector.emit(viewModel.api.getDailyFoodDetail(id)) }
}
