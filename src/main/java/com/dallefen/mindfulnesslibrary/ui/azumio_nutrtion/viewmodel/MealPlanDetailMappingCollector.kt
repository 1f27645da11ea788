/*
 * Adapts a flow of meal plan detail responses into UI states, forwarding exactly one state
 * downstream for each response it receives.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanDetail
import com.dallefen.mindfulnesslibrary.uistate.MealPlanDetailUiState
import kotlinx.coroutines.flow.FlowCollector

class MealPlanDetailMappingCollector(private val downstream: FlowCollector<MealPlanDetailUiState>) : FlowCollector<BaseResponse<MealPlanDetail>> {
    override suspend fun emit(value: BaseResponse<MealPlanDetail>) {
        val mealPlan = value.data
        // A response without data maps to the empty state.
        val targetState = mealPlan?.let { MealPlanDetailUiState.Success(it) } ?: MealPlanDetailUiState.Empty
        downstream.emit(targetState)
    }
}
