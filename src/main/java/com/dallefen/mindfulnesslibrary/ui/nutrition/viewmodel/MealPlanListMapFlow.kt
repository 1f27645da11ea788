/*
 * Adapts the upstream response flow into a flow of meal-plan UI states by routing every upstream
 * value through MealPlanListMapCollector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanList
import com.dallefen.mindfulnesslibrary.uistate.MealPlanListResponseUiState
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MealPlanListMapFlow(val unsafeTransformInlined: Flow<BaseResponse<List<MealPlanList>>>):
    Flow<MealPlanListResponseUiState> {
    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<MealPlanListResponseUiState>) {
        // Each collect starts a fresh upstream collection with a new wrapper collector, and
        // upstream exceptions pass through uncaught.
        unsafeTransformInlined.collect(MealPlanListMapCollector(collector))
    }
}
