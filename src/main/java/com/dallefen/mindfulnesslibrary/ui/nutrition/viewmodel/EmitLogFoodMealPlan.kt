package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.LogMealPlanData

import kotlinx.coroutines.flow.FlowCollector

/**
     * Logs the food meal plan through the API and emits the response.
     * @param viewModel The NutritionViewModel instance to which the operation belongs.
     * @param data The LogMealPlanData object containing the data for the operation.
     */
suspend fun FlowCollector<BaseResponse<Any>>.emitLogFoodMealPlan(viewModel: NutritionViewModel, data: LogMealPlanData) {
    // The API call completes before emit, so if it throws, the exception reaches the caller and
    // nothing is emitted.
    emit(viewModel.api.logFoodMealPlan(data))
}
