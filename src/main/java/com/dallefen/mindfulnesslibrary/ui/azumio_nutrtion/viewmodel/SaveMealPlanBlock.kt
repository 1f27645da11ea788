/*
 * Builds a save request from a meal name, a title and a recipe list, sends it through the view
 * model's api, and emits the response to the collector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.NutritionMealPlan
import com.dallefen.mindfulnesslibrary.network.entity.Recipe
import com.dallefen.mindfulnesslibrary.network.entity.SaveMealPlan
import kotlinx.coroutines.flow.FlowCollector

class SaveMealPlanBlock(
    private val model: AzumioNutritionViewModel,
    private val meal: String,
    private val title: String,
    private val list: List<Recipe>
) {
    suspend operator fun invoke(collector: FlowCollector<BaseResponse<NutritionMealPlan>>) {
        val api = model.api
        val request = SaveMealPlan(meal, title, list)
        // Suspends for the api call; if it throws, the emit below is skipped and the exception
        // reaches the caller.
        val response = api.saveMealPlan(request)
        collector.emit(response)
    }
}
