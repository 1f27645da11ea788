/*
 * Adapts a flow of raw meal plan responses into a flow of UI states. Nothing runs until collect is
 * called, and each response is mapped to exactly one state as it arrives.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanData
import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanDataStateUiState
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetDayMealPlanFlow(private val upstream: Flow<BaseResponse<MealPlanData>>) : Flow<NutritionMealPlanDataStateUiState> {
    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<NutritionMealPlanDataStateUiState>) {
        // Upstream is collected in the caller's coroutine, so an exception from upstream leaves
        // collect and reaches the caller unchanged.
        upstream.collect(GetDayMealPlanMapper(downstream = collector))
    }
}
