/*
 * Presents a flow of raw daily-intake responses as a flow of UI states: collecting it collects the
 * source and passes each response through a mapping collector to the downstream collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.NutritionDailyDetail
import com.dallefen.mindfulnesslibrary.uistate.NutritionDailyDetailStateUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DailyIntakeStateFlow(
    private val source: Flow<BaseResponse<NutritionDailyDetail>>
) : Flow<NutritionDailyDetailStateUiState> {
    override suspend fun collect(collector: FlowCollector<NutritionDailyDetailStateUiState>) {
        // Each collect call starts its own collection of the source, and nothing is buffered here.
        source.collect(DailyIntakeStateMappingCollector(collector))
    }
}
