/*
 * A producer block for meal plan response flows that returns without emitting, so collecting a
 * flow built on it yields no values.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.NutritionMealPlan
import kotlinx.coroutines.flow.FlowCollector

class MealPlanDetailNoopBlock {
    suspend operator fun invoke(collector: FlowCollector<BaseResponse<NutritionMealPlan>>) {
        // Intentionally emits nothing.
    }
}
