/*
 * Builds a meal-plan join request from the label, the replace flag and the current save day, sends
 * it through the view model's api and emits the raw response to the given collector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.JoinMealPlan
import com.dallefen.mindfulnesslibrary.network.entity.NutritionMealPlan

import kotlinx.coroutines.flow.FlowCollector

internal class JoinMealPlanBlock(
    private val viewModel: AzumioNutritionViewModel,
    private val label: String,
    private val replace: Boolean,

    ) {
    suspend operator fun invoke(
        collector: FlowCollector<BaseResponse<NutritionMealPlan>>,
    ) {
        // The save day is read at call time, so each invocation stamps its own day.
        val joinMealPlan = JoinMealPlan(label, replace, TimeUtils.getCurrentSaveDay())
        val nutritionMealPlan = viewModel.api.joinMealPlan(joinMealPlan)
        collector.emit(nutritionMealPlan)
    }
}
