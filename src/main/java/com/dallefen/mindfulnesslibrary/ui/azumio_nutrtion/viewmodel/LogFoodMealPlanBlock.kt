/*
 * Sends the held meal-plan log data through the view model's api and emits the untyped response to
 * the collector, with no success or empty mapping done here.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.LogMealPlanData

import kotlinx.coroutines.flow.FlowCollector

internal class LogFoodMealPlanBlock(
    private val viewModel: AzumioNutritionViewModel,
    private val nutritionMealPlanLog: LogMealPlanData,
) {
    suspend operator fun invoke(
        collector: FlowCollector<BaseResponse<Any>>,
    ) {
        val any = viewModel.api.logFoodMealPlan(nutritionMealPlanLog)
        collector.emit(any)
    }
}
