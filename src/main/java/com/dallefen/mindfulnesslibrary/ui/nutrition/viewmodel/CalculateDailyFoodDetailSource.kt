/*
 * Holds an id and a NutritionCalculate request; invoke calls calculateDailyFoodDetail on the view
 * model's api and emits that one response, letting any thrown exception propagate.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.network.entity.NutritionCalculate

import kotlinx.coroutines.flow.FlowCollector

internal class CalculateDailyFoodDetailSource(
    private val viewModel: NutritionViewModel,
    private val id: String,
    private val res: NutritionCalculate
) {
    suspend fun invoke(collector: FlowCollector<BaseResponse<Ingredient>>) {
        val response = viewModel.api.calculateDailyFoodDetail(id, res)
        collector.emit(response)
    }
}
