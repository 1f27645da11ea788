/*
 * Calls the view model's api to delete the meal plan, passing no arguments, and emits the one
 * response it returns.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.NutritionMealPlan

import kotlinx.coroutines.flow.FlowCollector

/**
 * 删除餐食计划流
 */
internal class DeleteMealPlanFlow(
    private val viewModel: AzumioNutritionViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<BaseResponse<NutritionMealPlan>>) {
        // An exception from the call escapes invoke without emitting.
        collector.emit(viewModel.api.deleteMealPlan())
    }
}
