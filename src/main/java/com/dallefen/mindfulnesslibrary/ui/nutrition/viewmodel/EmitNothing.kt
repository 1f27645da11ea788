/*
 * Provides an emitter for the meal-plan response flow that finishes without sending any value.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.NutritionMealPlan

import kotlinx.coroutines.flow.FlowCollector

/**
 * Returns Unit at once, so a flow built on it completes empty.
 */
internal suspend fun FlowCollector<BaseResponse<NutritionMealPlan>>.emitNothing() = Unit
