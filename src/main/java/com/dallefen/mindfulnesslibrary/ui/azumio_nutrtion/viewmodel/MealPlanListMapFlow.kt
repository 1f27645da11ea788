/*
 * Turns a flow of meal plan list responses into UI states by collecting the source through
 * MealPlanListMapCollector, one state per response.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanList
import com.dallefen.mindfulnesslibrary.uistate.MealPlanListResponseUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Mapping flow used by [AzumioNutritionViewModel.getMealPlanList2].
 */
internal class MealPlanListMapFlow(
    private val source: Flow<BaseResponse<List<MealPlanList>>>,
) : Flow<MealPlanListResponseUiState> {
    override suspend fun collect(
        collector: FlowCollector<MealPlanListResponseUiState>,
    ) {
        // Each call to collect runs the source again, so every collector gets its own mapping
        // pass.
        source.collect(MealPlanListMapCollector(collector))
    }
}
