/*
 * Wraps a flow of meal-plan responses and maps each response to a UI state as it is collected, so
 * nothing runs until collect is called.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.NutritionMealPlan
import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeleteMealPlanMappedFlow(private val flow: Flow<BaseResponse<NutritionMealPlan>>) :
    Flow<NutritionMealPlanStateUiState> {
    override suspend fun collect(collector: FlowCollector<NutritionMealPlanStateUiState>) {
        flow.collect(object : FlowCollector<BaseResponse<NutritionMealPlan>> {
            override suspend fun emit(value: BaseResponse<NutritionMealPlan>) {
                // A response with null data becomes Empty rather than failing, and any non-null
                // plan, however sparse, becomes Success.
                collector.emit(value.data?.let { NutritionMealPlanStateUiState.Success(it) }
                    ?: NutritionMealPlanStateUiState.Empty)
            }

        })
    }

}
