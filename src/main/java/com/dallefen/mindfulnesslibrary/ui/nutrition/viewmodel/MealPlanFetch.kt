/*
 * Fetches the current meal plan and sends the response into the meal-plan response flow.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.NutritionMealPlan
import com.dallefen.mindfulnesslibrary.network.service.AppService

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BaseResponse<NutritionMealPlan>>.emitMealPlan(api: AppService) {
    // Suspends until the API call returns, then emits its one response.
    emit(api.getMealPlan())
}
