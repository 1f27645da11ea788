/*
 * Wraps the raw logged-days response flow so collectors receive MealPlanFoodDaysStateUiState
 * values, each upstream response mapped by MealPlanLogDaysMapCollector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.MealPlanFoodDaysStateUiState
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MealPlanLogDaysMapFlow(val unsafeTransformInlined: Flow<BaseResponse<List<Int>>>):
    Flow<MealPlanFoodDaysStateUiState> {
    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<MealPlanFoodDaysStateUiState>) {
        // Collection is cold: every collect call collects upstream again, so repeating a collect
        // repeats whatever work upstream does.
        unsafeTransformInlined.collect(MealPlanLogDaysMapCollector(collector))
    }
}
