package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.NutritionMealPlan
import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
     * JoinMealPlanMappedFlow is a custom Flow implementation that emits a NutritionMealPlanStateUiState object based on the data received from the API call to join a nutrition meal plan.
     * @param upstream The upstream Flow that emits a BaseResponse object containing the joined meal plan data.
     */
class JoinMealPlanMappedFlow(private val upstream: Flow<Any?>) : Flow<NutritionMealPlanStateUiState> {
    override suspend fun collect(collector: FlowCollector<NutritionMealPlanStateUiState>) {
        // Each upstream item must be a non-null BaseResponse, or the cast below throws inside
        // collect.
        upstream.collect { data ->
            val response = data as BaseResponse<*>
            // A null data field maps to Empty, while non-null data of any other type makes this
            // cast throw.
            val nutritionMealPlan = response.data as NutritionMealPlan?
            val state = if (nutritionMealPlan != null) {
                NutritionMealPlanStateUiState.Success(nutritionMealPlan)
            } else {
                NutritionMealPlanStateUiState.Empty
            }
            collector.emit(state)
        }
    }
}
