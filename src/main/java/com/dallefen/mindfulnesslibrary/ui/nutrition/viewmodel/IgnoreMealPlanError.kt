/*
 * Provides a handler that swallows a meal-plan flow failure.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.NutritionMealPlan

import kotlinx.coroutines.flow.FlowCollector

/**
 * The throwable is dropped and nothing is emitted.
 */
internal suspend fun FlowCollector<BaseResponse<NutritionMealPlan>>.ignoreError(e: Throwable) = Unit
