/*
 * Fetches the meal plan from the service and emits the raw response to the collector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.NutritionMealPlan
import com.dallefen.mindfulnesslibrary.network.service.AppService
import kotlinx.coroutines.flow.FlowCollector

/**
 * Nothing here catches exceptions from getMealPlan, so they reach the caller.
 */
internal suspend fun FlowCollector<BaseResponse<NutritionMealPlan>>.emitMealPlan(service: AppService) = emit(service.getMealPlan())
