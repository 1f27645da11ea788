/*
 * Saves one food detail under the given id through the view model's api, then emits that single
 * response to the collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import kotlinx.coroutines.flow.FlowCollector

internal class SaveMealPlanFoodRequest(
    private val viewModel: NutritionViewModel,
    private val id: String,
    private val foodDetail: FoodDetailData
) {
    suspend fun run(collector: FlowCollector<BaseResponse<Any>>) {
        // If saveFood throws, the exception leaves run and nothing is emitted.
        val response = viewModel.api.saveFood(id, foodDetail)
        collector.emit(response)
    }
}
