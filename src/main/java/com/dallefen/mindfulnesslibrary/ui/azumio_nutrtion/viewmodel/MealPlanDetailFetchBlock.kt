/*
 * Fetches one meal plan detail by id through the view model's api and emits the response unchanged
 * into the collector it receives.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanDetail
import kotlinx.coroutines.flow.FlowCollector

class MealPlanDetailFetchBlock(private val model: AzumioNutritionViewModel, private val planId: Int) {
    suspend operator fun invoke(collector: FlowCollector<BaseResponse<MealPlanDetail>>) {
        val api = model.api
        // Suspends until the api returns; with no try/catch here, any exception skips the emit and
        // reaches the caller.
        val result = api.getMealPlanDetail(planId)
        collector.emit(result)
    }
}
