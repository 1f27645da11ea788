/*
 * Adapts a flow of boolean responses into a flow of CogCommonBooleanUiState by handing the
 * downstream collector to a NutritionPersonalizationMapCollector, which then receives every
 * upstream value.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PersonalizationFlow(
    private val frequentFoodAndMetrics: Flow<BaseResponse<Boolean>>
) : Flow<com.dallefen.mindfulnesslibrary.uistate.CogCommonBooleanUiState> {

    override suspend fun collect(collector: FlowCollector<com.dallefen.mindfulnesslibrary.uistate.CogCommonBooleanUiState>) {
        // The upstream is collected again on every collect call, once for each downstream
        // collector.
        frequentFoodAndMetrics.collect(
            collector = NutritionPersonalizationMapCollector(collector)
        )
    }
}
