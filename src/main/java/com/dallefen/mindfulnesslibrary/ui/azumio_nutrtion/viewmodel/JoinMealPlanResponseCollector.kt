/*
 * Adapts raw join responses into UI states: each value is cast to a meal-plan response, and its
 * data becomes Success, or Empty when the data is null.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.NutritionMealPlan
import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState

import kotlinx.coroutines.flow.FlowCollector

internal class JoinMealPlanResponseCollector<T>(
    private val downstream: FlowCollector<NutritionMealPlanStateUiState>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only the BaseResponse part of this cast is checked at runtime because the type argument
        // is erased.
        val response: BaseResponse<NutritionMealPlan> = value as BaseResponse<NutritionMealPlan>
        val data = response.data
        return downstream.emit(
            if (data != null) {
                NutritionMealPlanStateUiState.Success(data)
            } else {
                NutritionMealPlanStateUiState.Empty
            }
        )
    }
}
