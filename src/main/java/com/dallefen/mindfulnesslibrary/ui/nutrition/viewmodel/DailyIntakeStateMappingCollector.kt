/*
 * Maps each daily-intake response to exactly one UI state and forwards it, so the downstream
 * collector receives Success or Empty but never the raw response.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.NutritionDailyDetail
import com.dallefen.mindfulnesslibrary.uistate.NutritionDailyDetailStateUiState

import kotlinx.coroutines.flow.FlowCollector

internal class DailyIntakeStateMappingCollector(
    private val collector: FlowCollector<NutritionDailyDetailStateUiState>
) : FlowCollector<BaseResponse<NutritionDailyDetail>> {
    override suspend fun emit(value: BaseResponse<NutritionDailyDetail>) {
        // A null data field becomes Empty; any non-null detail, even one with no entries, becomes
        // Success wrapping it.
        collector.emit(
            value.data?.let { NutritionDailyDetailStateUiState.Success(it) }
                ?: NutritionDailyDetailStateUiState.Empty
        )
    }
}
