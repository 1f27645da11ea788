/*
 * Holds an id and NutritionCalculate data; invoke calls calculateFood on the view model's api and
 * emits that single FoodDetailData response, letting any thrown exception propagate.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.network.entity.NutritionCalculate

import kotlinx.coroutines.flow.FlowCollector

internal class CalculateFoodSource(
    private val viewModel: NutritionViewModel,
    private val id: String,
    private val data: NutritionCalculate
) {
    suspend fun invoke(collector: FlowCollector<BaseResponse<FoodDetailData>>) {
        val response = viewModel.api.calculateFood(id, data)
        collector.emit(response)
    }
}
