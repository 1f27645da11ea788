/*
 * Turns a flow of meal plan detail responses into UI states by collecting the source through
 * MealPlanDetailMappingCollector, which feeds the given downstream collector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.MealPlanDetailUiState
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanDetail
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Mapping flow used by [AzumioNutritionViewModel.getMealPlanDetail3].
 */
internal class MealPlanDetailMapFlow(
    private val source: Flow<BaseResponse<MealPlanDetail>>,
) : Flow<MealPlanDetailUiState> {
    override suspend fun collect(
        collector: FlowCollector<MealPlanDetailUiState>,
    ) {
        // The source is collected again on every call to collect, so each collector gets its own
        // run of the mapping.
        source.collect(MealPlanDetailMappingCollector(collector))
    }
}
