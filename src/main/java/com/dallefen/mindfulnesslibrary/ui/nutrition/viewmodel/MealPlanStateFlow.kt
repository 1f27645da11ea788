/*
 * Turns a flow of meal-plan responses into a flow of meal-plan UI states.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.NutritionMealPlan
import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MealPlanStateFlow(
    private val source: Flow<BaseResponse<NutritionMealPlan>>,
) : Flow<NutritionMealPlanStateUiState> {
    /**
     * Each call to collect runs the source again from the start, since nothing is cached here.
     */
    override suspend fun collect(collector: FlowCollector<NutritionMealPlanStateUiState>) {
        // Every source response passes through the mapper, so the downstream collector gets
        // exactly one state per response, and source errors reach the caller.
        source.collect(MealPlanStateMapper(collector))
    }
}
