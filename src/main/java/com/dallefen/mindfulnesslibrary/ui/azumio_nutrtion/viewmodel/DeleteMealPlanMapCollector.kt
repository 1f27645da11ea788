/*
 * Maps each raw upstream value to a meal plan UI state and forwards it downstream: non-null
 * response data gives Success and null data gives Empty.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.NutritionMealPlan
import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState
import kotlinx.coroutines.flow.FlowCollector

class DeleteMealPlanMapCollector<T>(private val downstream: FlowCollector<NutritionMealPlanStateUiState>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws ClassCastException if a value is not a BaseResponse, or if its data is
        // neither null nor a NutritionMealPlan.
        val data = (value as BaseResponse<*>).data as NutritionMealPlan?
        downstream.emit(
            if (data != null)
                NutritionMealPlanStateUiState.Success(data)
            else
                NutritionMealPlanStateUiState.Empty
        )
    }
}
