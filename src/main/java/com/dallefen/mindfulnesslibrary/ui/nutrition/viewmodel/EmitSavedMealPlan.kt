/*
 * Posts a new meal plan through the API and passes the server's response on to whoever collects
 * the meal-plan response flow.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.NutritionMealPlan
import com.dallefen.mindfulnesslibrary.network.entity.Recipe
import com.dallefen.mindfulnesslibrary.network.entity.SaveMealPlan
import com.dallefen.mindfulnesslibrary.network.service.AppService

import kotlinx.coroutines.flow.FlowCollector

/**
 * The meal, title and recipe list are passed unchanged into one SaveMealPlan request.
 */
internal suspend fun FlowCollector<BaseResponse<NutritionMealPlan>>.emitSavedMealPlan(
    api: AppService,
    meal: String,
    title: String,
    list: List<Recipe>,
) {
    // The save call finishes before the emit, and any exception it throws reaches the collector
    // instead of a value.
    emit(
        api.saveMealPlan(
            SaveMealPlan(
                meal,
                title,
                list,
            ),
        ),
    )
}
