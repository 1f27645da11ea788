/*
 * Fetches the logged days through the view model's api and passes the raw response on unmapped; a
 * failing call throws out of invoke uncaught.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

class MealPlanLogDaysLoader {
    suspend fun NutritionViewModel.invoke(collector: FlowCollector<BaseResponse<List<Int>>>){
        val response: BaseResponse<List<Int>> = api.getMealPlanLogDays()
        collector.emit(response)
    }
}
