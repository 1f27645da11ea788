/*
 * A singleton collector that accepts meal plan responses and drops each one, so a flow can be
 * collected just for its side effects.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.NutritionMealPlan
import kotlinx.coroutines.flow.FlowCollector

object MealPlanDetailDiscardCollector : FlowCollector<BaseResponse<NutritionMealPlan>> {
    override suspend fun emit(value: BaseResponse<NutritionMealPlan>) {
        // Values are discarded.
    }
}
