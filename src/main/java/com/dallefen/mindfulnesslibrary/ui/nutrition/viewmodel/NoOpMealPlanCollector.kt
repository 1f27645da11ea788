/*
 * Holds a collector that accepts meal-plan responses and throws them away.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.NutritionMealPlan

import kotlinx.coroutines.flow.FlowCollector

/**
 * As an object it is one shared instance with no state.
 */
internal object NoOpMealPlanCollector : FlowCollector<BaseResponse<NutritionMealPlan>> {
    /**
     * Each response is ignored.
     */
    override suspend fun emit(response: BaseResponse<NutritionMealPlan>) = Unit
}
