/*
 * Fetches the meal plan for one plan id and day number and emits the response as a single value to
 * the invoking collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanData

import kotlinx.coroutines.flow.FlowCollector

internal class MealPlanDaySource(
    private val viewModel: NutritionViewModel,
    private val id: Int,
    private val day: Int
) {
    suspend operator fun invoke(collector: FlowCollector<BaseResponse<MealPlanData>>) {
        // The id goes first and the day second, and neither value is range-checked here.
        collector.emit(viewModel.api.getMealPlanDay(id, day))
    }
}
