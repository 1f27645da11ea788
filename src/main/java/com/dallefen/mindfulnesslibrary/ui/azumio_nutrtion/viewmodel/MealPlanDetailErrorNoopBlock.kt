/*
 * An error handler for meal plan response flows that takes the collector and the throwable but
 * emits nothing, so no value follows a failure.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.NutritionMealPlan
import kotlinx.coroutines.flow.FlowCollector

class MealPlanDetailErrorNoopBlock {
    suspend operator fun invoke(collector: FlowCollector<BaseResponse<NutritionMealPlan>>, e: Throwable) {
        // Errors are swallowed without emitting anything.
    }
}
