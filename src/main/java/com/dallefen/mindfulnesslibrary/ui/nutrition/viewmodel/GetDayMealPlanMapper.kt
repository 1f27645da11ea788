/*
 * Turns each meal plan response into a UI state and passes it straight to the wrapped collector,
 * so one response always gives one state.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanData
import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

class GetDayMealPlanMapper(private val downstream: FlowCollector<NutritionMealPlanDataStateUiState>) : FlowCollector<BaseResponse<MealPlanData>> {
    // A response without data is reported as Empty.
    override suspend fun emit(value: BaseResponse<MealPlanData>) {
        // For example, a response whose data is null becomes Empty, while any non-null data, even
        // a plan with no meals in it, becomes Success holding that data.
        downstream.emit(value.data?.let { mealPlanData ->
            NutritionMealPlanDataStateUiState.Success(mealPlanData)
        } ?: NutritionMealPlanDataStateUiState.Empty)
    }
}
