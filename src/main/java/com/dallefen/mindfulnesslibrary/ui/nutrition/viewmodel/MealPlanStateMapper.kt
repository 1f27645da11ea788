/*
 * Maps each meal-plan response to one UI state and forwards it.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.NutritionMealPlan
import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState

import kotlinx.coroutines.flow.FlowCollector

internal class MealPlanStateMapper(
    private val collector: FlowCollector<NutritionMealPlanStateUiState>,
) : FlowCollector<BaseResponse<NutritionMealPlan>> {
    override suspend fun emit(response: BaseResponse<NutritionMealPlan>) {
        // A response carrying data, for example a non-null plan, becomes Success wrapping that
        // plan.
        val mealPlanState = response.data?.let { NutritionMealPlanStateUiState.Success(it) }
        // When data is null, Empty is sent instead of Success.
        val state = mealPlanState ?: NutritionMealPlanStateUiState.Empty
        collector.emit(state)
    }
}
