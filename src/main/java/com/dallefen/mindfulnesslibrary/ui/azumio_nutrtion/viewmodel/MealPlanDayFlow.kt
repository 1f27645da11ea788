/*
 * Turns each meal plan day response into a UI state and forwards every state to the collector in
 * order. A response with data becomes Success, and one without data becomes Empty.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanData
import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanDataStateUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MealPlanDayFlow(private val upstream: Flow<BaseResponse<MealPlanData>>) :
    Flow<NutritionMealPlanDataStateUiState> {
    override suspend fun collect(collector: FlowCollector<NutritionMealPlanDataStateUiState>) {
        // Nothing here catches, so errors from upstream or from the downstream collector propagate
        // to whoever collects this flow.
        upstream.collect { response ->
            val data = response.data
            // A response without data is shown as the empty state
            val uiState = if (data != null) {
                NutritionMealPlanDataStateUiState.Success(data)
            } else {
                NutritionMealPlanDataStateUiState.Empty
            }
            collector.emit(uiState)
        }
    }
}
