/*
 * Converts each meal-plan network response into a UI state and forwards it to the wrapped
 * downstream collector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.NutritionMealPlan
import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState
import kotlinx.coroutines.flow.FlowCollector

// Maps a response to Success, or to Empty when it carries no data.
internal class MealPlanMapCollector<T>(private val collector: FlowCollector<NutritionMealPlanStateUiState>): FlowCollector<T>{
   override suspend fun emit(value: T) {
        // T is erased, so the cast checks only that the value is a BaseResponse, and each value
        // leads to one downstream emit.
        collector.emit((value as BaseResponse<NutritionMealPlan>).data?.let {d-> NutritionMealPlanStateUiState.Success(d) } ?: NutritionMealPlanStateUiState.Empty
        )
    }
}
