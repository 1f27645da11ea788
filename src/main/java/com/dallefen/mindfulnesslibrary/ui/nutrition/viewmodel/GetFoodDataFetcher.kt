/*
 * Fetches the food item with the stored id through the view model's api and emits that one
 * response into the given collector. If the call throws, nothing is emitted.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import kotlinx.coroutines.flow.FlowCollector

internal class GetFoodDataFetcher(private val viewModel: NutritionViewModel, private val id: String) {
    suspend operator fun invoke(collector: FlowCollector<BaseResponse<FoodDetailData>>) {
        collector.emit(viewModel.api.getFoodData(id))
    }
}
